/*
 * Fetches an article's stock-availability XML over HTTP and turns the section for one store into a
 * ProductStockBean. run builds the availability URL from country, language and article and fetches
 * it through the caller's HttpContext. If the reply is an error page, run retries once with an
 * "S"-prefixed article and otherwise hands the body to parse. parse scans the localStore elements
 * whose buCode equals the store code, passes each plain field to the bean by tag name, and sets
 * the forecasts and findItList subtrees aside. After the scan those subtrees become ForcastBean
 * and FindItBean entries on the same bean.
 */
package org.zentenor.ikea.android;

import java.io.IOException;
import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.zentenor.ikea.android.beans.product.FindItBean;
import org.zentenor.ikea.android.beans.product.ForcastBean;
import org.zentenor.ikea.android.beans.product.ProductStockBean;
import org.zentenor.mobisolutions.librairies.utils.http.HttpResultBean;
import org.zentenor.mobisolutions.librairies.utils.http.HttptoolsUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class IkeaProductStock {

	/**
	 * parse writes into this one object on every call and returns it, so forecast and find-it
	 * entries add onto those from earlier runs of the same instance.
	 */
	ProductStockBean product = new ProductStockBean();
	/**
	 * Only gates console tracing; parsing and fetching behave the same either way.
	 */
	boolean debug = false;

	/**
	 * A localStore element with no buCode attribute makes getNamedItem return null and throws a
	 * NullPointerException outside any catch here, which reaches run's outer catch and yields
	 * null.
	 */
	private ProductStockBean parse(String response, String store)
			throws ParserConfigurationException, SAXException, IOException {

		NodeList forcastsNodeList = null;
		NodeList findItNodeList = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		dbf.setNamespaceAware(false);
		try {
			// Turns off external general and parameter entities so the parser neither fetches nor
			// expands them; a parser that rejects a feature throws, and parsing then goes on with
			// its defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
		DocumentBuilder db = dbf.newDocumentBuilder();

		// The whole body is parsed in memory; malformed XML throws SAXException, which run prints
		// and then returns null.
		Element root = db.parse(new InputSource(new StringReader(response))).getDocumentElement();
		NodeList items = root.getElementsByTagName("localStore");

		// Matching is an exact string compare, so "156" does not match " 156"; if several elements
		// match, later ones overwrite the scalar fields and their subtrees replace the ones kept
		// earlier.
		for (int i = 0; i < items.getLength(); i++) {

			Node item = items.item(i);
			if (item.getAttributes().getNamedItem("buCode").getNodeValue()
					.equals(store)) {
				product.setLocalStore(item.getAttributes()
						.getNamedItem("buCode").getNodeValue());
				// Fields sit two levels below the store element, so each child's own children are
				// the values handed to the bean.
				NodeList properties = item.getChildNodes();
				for (int j = 0; j < properties.getLength(); j++) {
					Node property = properties.item(j);
					String name = property.getNodeName();
					NodeList stocks = property.getChildNodes();
					if (debug)
					{
						System.out.println("Stock items = " + stocks.getLength() + ", name=" + name);
					}
					for (int k = 0; k < stocks.getLength(); k++) {
						try {
							if (stocks.item(k) != null) {
								if (debug)
								{
									System.out
									.println("Node name (" + k +  ") -> " + stocks.item(k).getNodeName());
								}
								// These two subtrees are only remembered here and parsed after the
								// loop, since their children are records rather than single
								// values.
								if ("forecasts".equals(stocks.item(k)
										.getNodeName())) {
									forcastsNodeList = stocks.item(k)
											.getChildNodes();
								} else if ("findItList".equals(stocks.item(k)
										.getNodeName())) {
									findItNodeList = stocks.item(k)
											.getChildNodes();
								} else {
									product.setValue(stocks.item(k)
											.getNodeName(), stocks.item(k)
											.getTextContent());
									if (debug)
									{
										System.out.print(stocks.item(k)
											.getNodeName()
											+ " - "
											+ stocks.item(k).getTextContent());
									}
									if (debug)
									{
										System.out.println("-> OK");
									}
								}
							}
						} catch (Exception e) {
							if (debug)
							{
								System.out
									.println("NON GERE -> " + stocks.item(k).getNodeName());
							}
						}
					}
				}
			}
		}

		if (forcastsNodeList != null) {
			if (debug)
			{
				System.out.println("forcastsNodeList != null");
			}
			for (int j = 0; j < forcastsNodeList.getLength(); j++) {
				Node property = forcastsNodeList.item(j);
				// Whitespace text between elements is skipped so each bean is built from exactly
				// one element.
				if (property.getNodeType() != Node.ELEMENT_NODE)
					continue;
				String name = property.getNodeName();
				NodeList forcast = property.getChildNodes();
				ForcastBean forcastBean = new ForcastBean();
				for (int k = 0; k < forcast.getLength(); k++) {
					try {
						forcastBean.setValue(forcast.item(k).getNodeName(),
								forcast.item(k).getTextContent());
					} catch (DOMException e) {
					} catch (Exception e) {
					}
				}
				// A bean is added even when some of its fields failed, because the catches above
				// drop only the failing field.
				product.getForcast().add(forcastBean);
			}
		} else
		{
			if (debug)
			{
				System.out.println("forcastsNodeList is null");
			}
		}
		if (findItNodeList != null) {
			if (debug)
			{
				System.out.println("findItNodeList != null");
			}
			for (int j = 0; j < findItNodeList.getLength(); j++) {
				Node property = findItNodeList.item(j);
				if (property.getNodeType() != Node.ELEMENT_NODE)
					continue;
				String name = property.getNodeName();
				NodeList findIt = property.getChildNodes();
				FindItBean findItBean = new FindItBean();
				for (int k = 0; k < findIt.getLength(); k++) {
					if (debug)
					{
						System.out.println("#" + k + "/" + findIt.getLength() + ": "
								+ findIt.item(k).getNodeName() + " ->> "
								+ findIt.item(k).getTextContent());
					}
					try {
						findItBean.setValue(findIt.item(k).getNodeName(),
								findIt.item(k).getTextContent());
					} catch (DOMException e) {
					} catch (Exception e) {
					}
				}
				product.getFindIt().add(findItBean);
			}
		}
		else
		{
			if (debug)
			{
				System.out.println("findIt is null");
			}

		}
		return product;
	}

	/**
	 * Returns null on an error page after the retry, on a parse failure, or on any other
	 * exception; the HttpContext carries cookies from request to request.
	 */
	public ProductStockBean run(String strCountry, String strLangue,
			String buCode, String strArticle, HttpContext httpContext) {
		String url = "";
		try {
			if (debug)
			{
				System.out.println("Debut -> " + new Date());
			}
			url = "http://www.ikea.com/" + strCountry + "/" + strLangue
					+ "/iows/catalog/availability/" + strArticle;

			HttpResultBean hrbRep = new HttptoolsUtils().getResponse(url, httpContext);
			if (debug)
			{
				System.out.println("Réponse-> " + new Date());
			}
			if (debug)
			{
				System.out.println("Réponse-> " + hrbRep.getResponse());
			}
			// Failure is detected from marker text in the body rather than from an HTTP status.
			if (hrbRep.getResponse().contains("errorPage404")
					|| hrbRep.getResponse().contains("Service unavailable")
					|| hrbRep.getResponse().contains("404, Page not found")) {

				// retry once with the "S" prefix used for combinations
				if (!strArticle.startsWith("S")) {
					return run(strCountry, strLangue, buCode, "S" + strArticle, httpContext);
				} else {
					return null;
				}
			}

			try {
				product = parse(hrbRep.getResponse(), buCode);
				if (debug)
				{
					System.out.println("Analyse -> " + new Date());
				}
				return product;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			return null;

		} finally
		{
			if (debug)
			{
				System.out.println("End -> " + new Date());
			}
		}
		// Reached only after parse threw one of the three checked exceptions caught above.
		return null;
	}

	/**
	 * Runs a single lookup with its own cookie-holding context and dumps the bean, or reports a
	 * null result.
	 */
	public static void main(String[] args) {

		String article = "10227183";
		String country = "us";
		String langue = "en";
		String store = "156";

		
		
		 CookieStore cookieStore = new BasicCookieStore();
		 HttpContext httpContext = new BasicHttpContext();
		 httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		
		ProductStockBean product = new IkeaProductStock().run(country, langue,
				store, article, httpContext);
		if (product != null) {
			product.dump();
		} else {
			System.out.println("Product is null");
		}
	}
}
