/*
 * Scrapes a mobile search results page into RechercheBean entries by cutting out literal HTML
 * fragments. search builds the page URL, with page 0 as the full page and later pages as the ajax
 * form. It fetches that URL with the instance's cookie-holding context, reads the total item count
 * on the first page, and then cuts out product rows one after another. Each row goes to analyse,
 * which pulls the link, part number, image, name and price text out of it. Results land in the
 * shared RechercheList field: every search call replaces its list and page, while the item count
 * is set only on page 0.
 */
package org.zentenor.ikea.android;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.net.URLCodec;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.zentenor.ikea.android.beans.recherche.RechercheBean;
import org.zentenor.ikea.android.beans.recherche.RechercheList;
import org.zentenor.mobisolutions.librairies.utils.http.HttpResultBean;
import org.zentenor.mobisolutions.librairies.utils.http.HttptoolsUtils;
import org.zentenor.mobisolutions.librairies.utils.parse.html.HtmlSplit;

public class IkeaSearch {
	/**
	 * This store is attached to the context on each search and kept between calls, so later pages
	 * reuse cookies from earlier ones.
	 */
	CookieStore cookieStore = new BasicCookieStore();
	HttpContext httpContext = new BasicHttpContext();

	boolean debug = false;

	/**
	 * Holds only the latest search's rows; getResult returns this same object.
	 */
	RechercheList result = new RechercheList();

	/**
	 * Several lookups read from sbHtml.getNextString(), so the extraction order here decides which
	 * part of the row each value comes from.
	 */
	public RechercheBean analyse(String product) {

		if (debug) System.out.println("----------------------------------------------------");

		RechercheBean rechercheBean = new RechercheBean();

		HtmlSplit sbHtml = new HtmlSplit();

		String url = sbHtml.extractValueFromTag(product,
				"<a href=\"", "<a href=\"", "\">");

		// The anchor may be written with one or two spaces before href; an empty string means the
		// first form was not found.
		if (url.equals("")) {
			url = sbHtml.extractValueFromTag(product,
					"<a  href=\"", "<a  href=\"", "\">");
		}
		if (debug) System.out.println("getUrl() : " + url);

		rechercheBean.setUrl(url);

		// The part number is the last path segment, e.g. "a/b/123" gives "123"; split drops
		// trailing empty segments, and an empty url gives an empty part number.
		String[] urlDecoup = url.split("/");
		rechercheBean.setPartNumber(urlDecoup[urlDecoup.length - 1]);

		if (debug) System.out.println("getPartNumber(): "
				+ rechercheBean.getPartNumber());

		String ikeaProductImg = sbHtml.extractValueFromTag(product,
				"<img class=\"ikea-product-img\" src=\"",
				"<img class=\"ikea-product-img\" src=\"", "\" a");

		if (debug) System.out.println("getProductImg(): " + ikeaProductImg);

		rechercheBean.setIkeaProductImg(ikeaProductImg);

		// Read from the text left after the image match, so the alt belongs to that same image
		// tag.
		String ikeaProductImgAlt = sbHtml.extractValueFromTag(sbHtml.getNextString(),
				"alt=\"", "alt=\"", "\"");

		rechercheBean.setIkeaProductImgAlt(ikeaProductImgAlt);

		if (debug) System.out.println("getIkeaProductImgAlt: " + ikeaProductImgAlt);

		String pricetag = sbHtml.extractValueFromTag(sbHtml.getNextString(),
				"<div class=\"ikea-product-pricetag-name\" itemprop=\"itemListElement\">",
				"<div class=\"ikea-product-pricetag-name\" itemprop=\"itemListElement\">",
				"</div>");
		rechercheBean.setIkeaProductPricetagName(pricetag);

		if (debug) System.out.println("getIkeaProductPricetagName(): "
				+ rechercheBean.getIkeaProductPricetagName());

		// Two layouts: with a regular price div, the description and price are read; without it,
		// an old price, a reduced price and its note are read instead.
		if (product.contains("ikea-product-pricetag-price")) {

			// Cut at the first "</div>", then inline span and nobr tags are stripped, with nobr
			// openings and closings turned into spaces between words.
			String ikeaProductPricetagDesc = sbHtml.extractValueFromTag(
					product, "ikea-product-pricetag-desc\">",
					"ikea-product-pricetag-desc\">", "</span>").split(
					"</div>")[0]
					.replace(
							"<span class=\"ikea-product-pricetag-desc\"><nobr>",
							" ").replace("</nobr>", " ").replace("</span>", "")
					.replace("<span>", "");

			rechercheBean.setIkeaProductPricetagDesc(ikeaProductPricetagDesc);

			if (debug)
			{
				System.out.println("getIkeaProductPricetagDesc() *: "
						+ rechercheBean.getIkeaProductPricetagDesc());
			}

			String ikeaProductPricetagPrice = sbHtml
					.extractValueFromTag(
							product,
							"<div class=\"ikea-product-pricetag-price\"><span class=\"inline\">",
							"<div class=\"ikea-product-pricetag-price\"><span class=\"inline\">",
							"</span></div>")
					.replace(
							"<span class=\"ikea-product-pricetag-unit-small inline\">",
							"").replace("</span>", "");

			rechercheBean.setIkeaProductPricetagPrice(ikeaProductPricetagPrice);

			if (debug)
			{
				System.out.println("getIkeaProductPricetagPrice() *: "
								+ rechercheBean.getIkeaProductPricetagPrice());
			}
		} else {

			// This layout's description is also cut before any following "<div" so the old-price
			// block does not leak into it.
			String ikeaProductPricetagDesc = sbHtml.extractValueFromTag(
					product, "ikea-product-pricetag-desc\">",
					"ikea-product-pricetag-desc\">", "</div>").split(
					"</div>")[0]
					.split("<div")[0]
					.replace(
							"<span><span class=\"ikea-product-pricetag-desc\"><nobr>",
							" ").replace("</nobr>", " ").replace("</span>", "")
					.replace("<span>", "");

			rechercheBean.setIkeaProductPricetagDesc(ikeaProductPricetagDesc);

			if (debug)
			{
				System.out.println("getIkeaProductPricetagDesc() : "
						+ rechercheBean.getIkeaProductPricetagDesc());
			}

			String ikeaProductPricetagOldprice = sbHtml
					.extractValueFromTag(
							product,
							"<div class=\"ikea-product-pricetag-oldprice line-through\"><span class=\"inline\">",
							"<div class=\"ikea-product-pricetag-oldprice line-through\"><span class=\"inline\">",
							"</span></div>");

			rechercheBean.setIkeaProductPricetagOldprice(ikeaProductPricetagOldprice);

			if (debug)
			{
				System.out.println("getIkeaProductPricetagOldprice(): "
						+ rechercheBean.getIkeaProductPricetagOldprice());
			}

			// Taken from the text after the old price, so it must be read after that lookup.
			String ikeaProductPricetagTroPrice = sbHtml
					.extractValueFromTag(
							sbHtml.getNextString(),
							"<div class=\"ikea-product-pricetag-tro-price\"><span class=\"inline\">",
							"<div class=\"ikea-product-pricetag-tro-price\"><span class=\"inline\">",
							"</span></div>");

			rechercheBean.setIkeaProductPricetagTroPrice(ikeaProductPricetagTroPrice);
			// The reduced price is also stored as the price, so the price field is filled on both
			// branches.
			rechercheBean.setIkeaProductPricetagPrice(ikeaProductPricetagTroPrice);


			if (debug)
			{
				System.out.println("getIkeaProductPricetagTroPrice(): "
						+ rechercheBean.getIkeaProductPricetagTroPrice());
			}

			if (debug) System.out.println("getIkeaProductPricetagPrice(): "
					+ rechercheBean.getIkeaProductPricetagPrice());

			String ikeaProductPricetagTroText = sbHtml.extractValueFromTag(
					sbHtml.getNextString(),
					"<div class=\"ikea-product-pricetag-tro-text\">",
					"<div class=\"ikea-product-pricetag-tro-text\">", "</div>");

			rechercheBean.setIkeaProductPricetagTroText(ikeaProductPricetagTroText);

			if (debug)
			{
				System.out.println("getIkeaProductPricetagTroText(): "
				+ rechercheBean.getIkeaProductPricetagTroText());
			}
		}

		return rechercheBean;
	}

	public void search(String strSearch, int iPage,
			String country, String lang) throws Exception {
		// Re-attaching the same store on every call is harmless and keeps the context's cookies in
		// one place.
		httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		System.out.println("----------------------------------");
		System.out.println("Query: " + strSearch);
		System.out.println("----------------------------------");
		URLCodec encoder = new URLCodec();

		// URLCodec form-encodes the query, e.g. "red chair" becomes "red+chair".
		String query = encoder.encode(strSearch);
		String url = String.format(
				"http://m.ikea.com/%s/%s/search/?query=%s", country,
				lang, query);

		// The page number is put straight into the ajax URL; only page 0 uses the plain search
		// URL.
		if (iPage != 0) {
			url = String
					.format("http://m.ikea.com/%s/%s/search/?page=%s&query=%s&sortType=relevance&filterBuyableOnline=false&filterCollapsed=true&ajax=true",
							country, lang, iPage, query);
		}

		HttptoolsUtils httptools = new HttptoolsUtils();
		HttpResultBean httpResultBean = httptools.getResponse(url, httpContext);
		String response = httpResultBean.getResponse();

		result.setPage(iPage);
		if (iPage == 0) {
			HtmlSplit sbHtml = new HtmlSplit();
			// The count is the text between "\",\"" and "\")" after the analytics call.
			String nbElements = sbHtml.extractValueFromTag(response,
					"waMLS.initWebAnalyticsInternalSearch(", "\",\"", "\")");
			try
			{
				result.setNbItems(Integer.parseInt(nbElements.replace("\u00a0","")));
			}
			catch (NumberFormatException e)
			{
				result.setNbItems(25);
			}
		}

		List<RechercheBean> vecResultBeans = new ArrayList<RechercheBean>();
		String strMatch = "<li data-icon=\"false\" class=\"productRow\">";

		// Each pass cuts one row and continues from the text the splitter leaves after it,
		// stopping when no row is found or nothing is left.
		while (response != null && (!response.equals(""))) {
			HtmlSplit sbHtml = new HtmlSplit();


			String product = sbHtml.extractValueFromTag(response, strMatch,
					strMatch, "</li>");
			if (product.equals(""))
				break;

			RechercheBean rechercheBean = analyse(product);
			vecResultBeans.add(rechercheBean);

			response = sbHtml.getNextString();

		}
		// The list is replaced, not appended, so a second call drops the rows from the first.
		result.setList(vecResultBeans);
	}

	public RechercheList getResult() {
		return result;
	}

	public void setResult(RechercheList result) {
		this.result = result;
	}
}
