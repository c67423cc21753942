/*
 * Combines product attributes and store stock for one article into a ProductBean. Attributes are
 * fetched first, with an early stop if there are none, and then the stock for the store. For a
 * multi-product article, each component's name is read from the availability page, and the
 * component's packaging measures and notices are merged into the main info. Each packaging measure
 * then receives the find-it quantity whose part number equals the measure id. Every request shares
 * one cookie context, and info and stock are set in finally, so whatever was gathered is returned
 * even when a step throws.
 */
package org.zentenor.ikea.android;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.ikea.android.beans.product.FindItBean;
import org.zentenor.ikea.android.beans.product.ProductBean;
import org.zentenor.ikea.android.beans.product.ProductInfoBean;
import org.zentenor.ikea.android.beans.product.ProductStockBean;
import org.zentenor.ikea.android.beans.product.measure.v2.IkeaProductMeasureDisplayV2Bean;
import org.zentenor.ikea.android.v2.IkeaProductAttributsV2;
import org.zentenor.mobisolutions.librairies.utils.http.HttpResultBean;
import org.zentenor.mobisolutions.librairies.utils.http.HttptoolsUtils;
import org.zentenor.mobisolutions.librairies.utils.parse.html.HtmlSplit;

public class ProductBO {

	public ProductBean getAllInfo(String article, String strStore,
			String strCountryCode, String strLangueCode,
			boolean chkTraduction, String strLangueCodeTranslate) {

		ProductBean bResponse = new ProductBean();

		bResponse.setPartNumber(article);

		ProductInfoBean infoBean = null;
		ProductStockBean stockBean = null;

		// Translation is skipped when the target language equals the source language.
		boolean doTraduction = chkTraduction;
		if (chkTraduction && strLangueCode.equals(strLangueCodeTranslate)) {
			doTraduction = false;
		}

		try {

			CookieStore cookieStore = new BasicCookieStore();
			HttpContext httpContext = new BasicHttpContext();
			httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

			List<CountryLangueBean> listStore = null;
			// Without translation listStore stays null and is passed as null to every attribute
			// lookup.
			if (doTraduction) {
				IkeaListStoreByLangue ikeaListStoreByLangue = new IkeaListStoreByLangue();
				listStore = ikeaListStoreByLangue.getList(strLangueCodeTranslate);

			}

			IkeaProductAttributsV2 ikeaAttribut = new IkeaProductAttributsV2();
			infoBean = ikeaAttribut.run(strCountryCode, strLangueCode, article,
					listStore, httpContext);

			// The finally block still runs here, so the result carries the part number with null
			// info and null stock.
			if (infoBean == null) {
				return bResponse;
			}

			IkeaProductStock ikeaStock = new IkeaProductStock();
			stockBean = ikeaStock.run(strCountryCode, strLangueCode, strStore,
					article, httpContext);

			// If the stock lookup returned null, this throws, the catch absorbs it, and the result
			// keeps the info with null stock.
			if (stockBean.getIsMultiProduct().equals("true")) {
				String url = String.format("http://www.ikea.com/"
						+ strCountryCode + "/" + strLangueCode
						+ "/catalog/availability/%s",
						infoBean.getPartNumber());
				HttptoolsUtils httptools = new HttptoolsUtils();
				HttpResultBean httpResultBean = httptools.getResponse(url, httpContext);
				String strResponse = httpResultBean.getResponse();

				// sub-product names are read from the availability page
				HtmlSplit sbHtml = new HtmlSplit();

				// Names are keyed by "sprDesc_" plus each component's part number in the page's
				// markup.
				int iSize = stockBean.getFindIt().size();
				for (int iPos = 0; iPos < iSize; iPos++) {
					String name = sbHtml.extractValueFromTag(
							strResponse,
							"sprDesc_"
									+ stockBean.getFindIt().get(iPos)
											.getPartNumber() + "\" value=\"",
							"sprDesc_"
									+ stockBean.getFindIt().get(iPos)
											.getPartNumber() + "\" value=\"",
							"\"/>");

					stockBean.getFindIt().get(iPos).setName(name);
				}

				// Each component is fetched separately; a component whose lookup returns null adds
				// nothing.
				for (int iPos = 0; iPos < stockBean.getFindIt().size(); iPos++) {
					ProductInfoBean pib = new IkeaProductAttributsV2().run(
							strCountryCode, strLangueCode, stockBean.getFindIt().get(iPos)
									.getPartNumber(), listStore, httpContext);
					if (pib != null) {
						infoBean.getPkgMeasuresMetric().addAll(pib.getPkgMeasuresMetric());
						infoBean.getPkgMeasuresImperial().addAll(pib.getPkgMeasuresImperial());
						infoBean.getNotices().addAll(pib.getNotices());
					}
				}
			}
			
			// For each measure, the first find-it entry with a matching part number supplies its
			// quantity; measures with no match keep their item number unchanged.
			if (infoBean.getPkgMeasuresMetric()!= null) {
				for (int iPos = 0; iPos < infoBean.getPkgMeasuresMetric().size(); iPos++) {
					String strTo = infoBean.getPkgMeasuresMetric().get(iPos)
							.getId();
					for (int iWhere = 0; iWhere < stockBean.getFindIt().size(); iWhere++) {
						if (stockBean.getFindIt().get(iWhere).getPartNumber()
								.equals(strTo)) {
							infoBean.getPkgMeasuresMetric().get(iPos)
									.setItemNo(stockBean.getFindIt().get(iWhere).getQuantity());
							break;
						}
					}
				}
			}
			if (infoBean.getPkgMeasuresImperial() != null) {
				for (int iPos = 0; iPos < infoBean.getPkgMeasuresImperial().size(); iPos++) {
					String strTo = infoBean.getPkgMeasuresImperial().get(iPos)
							.getId();
					for (int iWhere = 0; iWhere < stockBean.getFindIt().size(); iWhere++) {
						if (stockBean.getFindIt().get(iWhere).getPartNumber()
								.equals(strTo)) {
							infoBean.getPkgMeasuresImperial().get(iPos)
									.setItemNo(stockBean.getFindIt().get(iWhere).getQuantity());
							break;
						}
					}
				}
			}

		} catch (Exception e) {
			// return whatever was collected so far
		} finally {
			// Runs on normal return, early return and exception alike, so partial results are
			// always attached.
			bResponse.setInfo(infoBean);
			bResponse.setStock(stockBean);
		}
		return bResponse;
	}
}
