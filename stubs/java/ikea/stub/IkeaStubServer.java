/*
 * Stand-in of the IKEA web sites (www.ikea.com, m.ikea.com) that myIkeaList's readers scrape: those sites, as their
 * pages were, can't be had here. A small HTTP server that the JVM reaches as its HTTP proxy (http.proxyHost /
 * http.proxyPort): it receives the readers' absolute URLs and answers by path, every answer computed from the
 * request and the catalogue stubs/ikea-catalogue.properties.
 * Alone: java -cp target/classes ikea.stub.IkeaStubServer [port]
 */
package ikea.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IkeaStubServer {

	public static final String CATALOGUE = "stubs/ikea-catalogue.properties";
	/** Every article image: a plain blue square of the list row's 100 px */
	public static final String IMAGE = "stubs/ikea-image.png";
	static final int PAGE_SIZE = 25;
	static final Pattern PAGE = Pattern.compile("/(\\w\\w)/(\\w\\w)/(iows/catalog/items/art|iows/catalog/availability|catalog/availability|catalog/products|search)/([S0-9]*)/?");

	/** The catalogue; a test may change it while the server runs. */
	public final Properties catalogue = new Properties();
	private final byte[] image;
	private final HttpServer server;

	public IkeaStubServer(int port) throws IOException {
		try (InputStreamReader in = new InputStreamReader(Files.newInputStream(Paths.get(CATALOGUE)), StandardCharsets.UTF_8)) {
			catalogue.load(in);
		}
		image = Files.readAllBytes(Paths.get(IMAGE));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Makes this server the JVM's HTTP proxy. */
	public IkeaStubServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		IkeaStubServer stub = new IkeaStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("IKEA stand-in listening on 127.0.0.1:" + stub.server.getAddress().getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		int status = 200;
		String type = "text/html; charset=UTF-8";
		byte[] body;
		Matcher m = PAGE.matcher(uri.getPath());
		// In this stub, every path under /PIAimages/ gets the same PNG as image/png, even names
		// ending in .JPG, so the picture never depends on the article. The site instead serves
		// each article its own image.
		if (uri.getPath().startsWith("/PIAimages/")) {
			type = "image/png";
			body = image;
		} else if (!m.matches()) {
			status = 404;
			body = "404, Page not found".getBytes(StandardCharsets.UTF_8);
		} else {
			String cc = m.group(1), lang = m.group(2), page = m.group(3), item = m.group(4);
			Map<String, String> query = query(uri.getRawQuery());
			String text;
			if (page.equals("search")) {
				text = search(cc, lang, query.getOrDefault("query", ""), Integer.parseInt(query.getOrDefault("page", "0")));
			} else if (price(item, cc) == null) {
				status = 404;
				text = page.equals("catalog/products") && query.containsKey("type") ? "<html>Could not find product</html>" : "<html>404, Page not found</html>";
			} else if (page.equals("iows/catalog/items/art")) {
				text = itemV2(item, cc, lang);
			} else if (page.equals("iows/catalog/availability")) {
				text = stock(item, cc);
			} else if (page.equals("catalog/availability")) {
				text = partNames(item, lang);
			} else if (query.containsKey("type")) {
				text = itemV1(item, cc, lang);
			} else {
				text = storePicker(item, cc, lang);
			}
			if (text.startsWith("<?xml"))
				type = "text/xml; charset=UTF-8";
			body = text.getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return query;
	}

	// ---- The catalogue

	/** name, type en, type fr, colour, prices; null for an unknown article */
	private String[] article(String item) {
		String line = catalogue.getProperty("art." + item);
		return line == null ? null : line.split("\\|");
	}

	private String name(String item) {
		return article(item)[0];
	}

	private String type(String item, String lang) {
		return article(item)[lang.equals("fr") ? 2 : 1];
	}

	/** "79.00 CAD" in that country, or null when the article is not known there */
	private String price(String item, String cc) {
		String[] article = article(item);
		if (article != null)
			for (String price : article[4].split(","))
				if (price.startsWith(cc + ":"))
					return price.substring(3);
		return null;
	}

	private String detail(String item, String detail) {
		return catalogue.getProperty(item + "." + detail, "");
	}

	private List<String[]> details(String item, String detail, String separator) {
		List<String[]> list = new ArrayList<String[]>();
		for (String entry : detail(item, detail).split(separator))
			if (!entry.isEmpty())
				list.add(entry.split("[|:]"));
		return list;
	}

	private int quantity(String item, String store) {
		for (String[] stock : details(item, "stock", ","))
			if (stock[0].equals(store))
				return Integer.parseInt(stock[1]);
		return 0;
	}

	private String[] images(String item) {
		return detail(item, "images").split(",");
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String tag(String name, String text) {
		return "<" + name + ">" + esc(text) + "</" + name + ">";
	}

	private static String inches(String cm) {
		return String.format("%.1f in", Double.parseDouble(cm) / 2.54);
	}

	// ---- The pages

	private String itemV2(String item, String cc, String lang) {
		String[] price = price(item, cc).split(" ");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RetailItemComm>");
		// In this stub, OnlineSellable, AssemblyCode and the designer name are the same for every
		// article. In the real web service these values differ by article.
		xml.append(tag("ItemNo", item)).append(tag("ProductName", name(item))).append(tag("ProductTypeName", type(item, lang)))
				.append(tag("ValidDesignText", article(item)[3])).append(tag("URL", "/" + cc + "/" + lang + "/catalog/products/" + item + "/"))
				.append(tag("OnlineSellable", "true")).append(tag("ItemNumberOfPackages", String.valueOf(details(item, "packages", ";").size())))
				.append(tag("AssemblyCode", "Y")).append(tag("DesignerNameComm", "IKEA of Sweden"));
		if (!detail(item, "series").isEmpty())
			xml.append(tag("search_series_name", detail(item, "series")));
		if (!detail(item, "category").isEmpty())
			xml.append(tag("search_parent_name", detail(item, "category")));
		xml.append("<RetailItemCommPriceList><RetailItemCommPrice>").append(tag("RetailPriceType", "RegularSalesUnitPrice"))
				.append(tag("Price", price[0])).append(tag("PriceExclTax", price[0])).append(tag("CurrencyCode", price[1]))
				.append("</RetailItemCommPrice></RetailItemCommPriceList><RetailItemImageList>");
		for (String image : images(item))
			for (int size = 1; size <= 5 && !image.isEmpty(); size++)
				xml.append("<RetailItemImage>").append(tag("ImageUrl", "/PIAimages/" + image + "_S" + size + ".JPG"))
						.append(tag("ImageSize", "S" + size)).append("</RetailItemImage>");
		xml.append("</RetailItemImageList><RetailItemPartMaterialList>");
		for (String[] material : details(item, "materials", ";"))
			xml.append("<RetailItemPartMaterial>").append(tag("PartText", material[0])).append(tag("MaterialText", material[1]))
					.append("</RetailItemPartMaterial>");
		xml.append("</RetailItemPartMaterialList>");
		for (String[] care : details(item, "care", ";"))
			xml.append(tag("CareInstructionText", care[0]));
		for (String[] good : details(item, "goodtoknow", ";"))
			xml.append(tag("GoodToKnowText", good[0]));
		for (String[] benefit : details(item, "benefits", ";"))
			xml.append(tag("CustomerBenefitText", benefit[0]));
		xml.append("<RetailItemCommPackageMeasureList>");
		String[] kinds = { "WIDTH", "HEIGHT", "LENGTH", "WEIGHT" };
		int sortNo = 0;
		for (String[] pkg : details(item, "packages", ";")) {
			sortNo++;
			for (int i = 0; i < 4; i++)
				xml.append("<RetailItemCommPackageMeasure>").append(tag("PackageMeasureType", kinds[i]))
						.append(tag("PackageMeasureTextMetric", pkg[i] + (i < 3 ? " cm" : " kg")))
						.append(tag("PackageMeasureTextImperial", i < 3 ? inches(pkg[i]) : String.format("%.1f lb", Double.parseDouble(pkg[i]) * 2.2046)))
						.append(tag("SortNo", String.valueOf(sortNo))).append(tag("ConsumerPackNumber", "1")).append("</RetailItemCommPackageMeasure>");
		}
		xml.append("</RetailItemCommPackageMeasureList><RetailItemCommMeasureList>");
		sortNo = 0;
		for (String[] measure : details(item, "measures", ";"))
			xml.append("<RetailItemCommMeasure>").append(tag("ItemMeasureTypeName", measure[0]))
					.append(tag("ItemMeasureTextMetric", measure[1] + " cm")).append(tag("ItemMeasureTextImperial", inches(measure[1])))
					.append(tag("SortNo", String.valueOf(++sortNo))).append("</RetailItemCommMeasure>");
		xml.append("</RetailItemCommMeasureList><RetailItemCommAttachmentList>");
		if (!detail(item, "assembly").isEmpty())
			xml.append("<RetailItemCommAttachment>").append(tag("AttachmentType", "ASSEMBLY_INSTRUCTION"))
					.append(tag("AttachmentUrl", "/" + cc + "/" + lang + "/assembly_instructions/" + detail(item, "assembly")))
					.append("</RetailItemCommAttachment>");
		return xml.append("</RetailItemCommAttachmentList></RetailItemComm>").toString();
	}

	/** One localStore for each store of the country, the stock and the locations of the article (or its parts) */
	private String stock(String item, String cc) {
		List<String[]> parts = details(item, "parts", ",");
		boolean combination = !parts.isEmpty();
		if (!combination)
			parts.add(new String[] { item, "1" });
		String date = LocalDate.now().toString();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><availability>");
		for (String[] code : details("stores", cc, ":")) {
			String store = code[0];
			int available = Integer.MAX_VALUE;
			StringBuilder findIt = new StringBuilder();
			boolean sold = true;
			for (String[] part : parts) {
				available = Math.min(available, quantity(part[0], store) / Integer.parseInt(part[1]));
				String[] location = detail(part[0], "location").split("\\|");
				sold &= !location[0].equals("NONE");
				if (sold)
					findIt.append("<findIt>").append(tag("partNumber", part[0])).append(tag("box", location.length > 1 ? location[1] : ""))
							.append(tag("shelf", location.length > 2 ? location[2] : "")).append(tag("quantity", part[1]))
							.append(tag("type", location[0])).append("</findIt>");
			}
			String probability = available > 10 ? "HIGH" : available > 0 ? "MEDIUM" : "LOW";
			xml.append("<localStore buCode=\"").append(store).append("\"><stock>").append(tag("partNumber", item))
					.append(tag("isMultiProduct", String.valueOf(combination))).append(tag("isSoldInStore", String.valueOf(sold)))
					.append(tag("isInStoreRange", String.valueOf(sold))).append(tag("availableStock", String.valueOf(available)))
					.append(tag("inStockProbabilityCode", probability)).append(tag("validDate", date))
					.append("<findItList>").append(findIt).append("</findItList><forecasts><forcast>")
					.append(tag("validDate", LocalDate.now().plusDays(1).toString())).append(tag("dayOffset", "1"))
					.append(tag("availableStock", String.valueOf(available))).append(tag("inStockProbabilityCode", probability))
					.append("</forcast></forecasts></stock></localStore>");
		}
		return xml.append("</availability>").toString();
	}

	/** The availability page of a combination, holding the name of each part */
	private String partNames(String item, String lang) {
		StringBuilder html = new StringBuilder("<html><body><form>");
		for (String[] part : details(item, "parts", ","))
			html.append("<input type=\"hidden\" id=\"sprDesc_").append(part[0]).append("\" value=\"")
					.append(esc(name(part[0]) + " " + type(part[0], lang))).append("\"/>");
		return html.append("</form></body></html>").toString();
	}

	private String search(String cc, String lang, String q, int page) {
		List<String> hits = new ArrayList<String>();
		for (String key : catalogue.stringPropertyNames()) {
			String item = key.substring(4);
			if (key.startsWith("art.") && price(item, cc) != null
					&& (name(item) + " " + type(item, lang) + " " + detail(item, "series") + " " + detail(item, "category")).toLowerCase().contains(q.toLowerCase()))
				hits.add(item);
		}
		Collections.sort(hits);
		StringBuilder html = new StringBuilder();
		if (page == 0)
			html.append("<html><body><script>waMLS.initWebAnalyticsInternalSearch(\"").append(esc(q)).append("\",\"")
					.append(hits.size()).append("\");</script><ul>");
		for (String item : hits.subList(Math.min(hits.size(), page * PAGE_SIZE), Math.min(hits.size(), (page + 1) * PAGE_SIZE))) {
			html.append("<li data-icon=\"false\" class=\"productRow\"><a href=\"/").append(cc).append("/").append(lang)
					.append("/catalog/products/").append(item).append("/\"><img class=\"ikea-product-img\" src=\"http://www.ikea.com/PIAimages/")
					.append(images(item)[0]).append("_S2.JPG\" alt=\"").append(esc(name(item))).append("\"/>")
					.append("<div class=\"ikea-product-pricetag-name\" itemprop=\"itemListElement\">").append(esc(name(item)))
					.append("</div><div class=\"ikea-product-pricetag-desc\"><span>").append(esc(type(item, lang) + ", " + article(item)[3]))
					.append("</span></div>");
			String price = "<span class=\"inline\">" + esc(price(item, cc)) + "</span></div>";
			if (detail(item, "oldprice").isEmpty())
				html.append("<div class=\"ikea-product-pricetag-price\">").append(price);
			else
				html.append("<div class=\"ikea-product-pricetag-oldprice line-through\"><span class=\"inline\">")
						.append(esc(detail(item, "oldprice"))).append("</span></div><div class=\"ikea-product-pricetag-tro-price\">")
						.append(price).append("<div class=\"ikea-product-pricetag-tro-text\">").append(esc(detail(item, "offer"))).append("</div>");
			html.append("</a></li>");
		}
		return page == 0 ? html.append("</ul></body></html>").toString() : html.toString();
	}

	/** The product XML of the first web service */
	private String itemV1(String item, String cc, String lang) {
		String price = price(item, cc);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ikea-rest><products><product><items><item>");
		xml.append(tag("partNumber", item)).append(tag("name", name(item))).append(tag("facts", type(item, lang)))
				.append(tag("color", article(item)[3])).append(tag("URL", "/" + cc + "/" + lang + "/catalog/products/" + item + "/"))
				.append("<prices><normal><priceNormal unformatted=\"").append(price.split(" ")[0]).append("\">").append(esc(price))
				.append("</priceNormal></normal></prices><images>");
		String[] sizes = { "small", "thumb", "normal", "large", "zoom" };
		for (int size = 0; size < 5; size++) {
			xml.append("<").append(sizes[size]).append(">");
			for (String image : images(item))
				xml.append(tag("image", "/PIAimages/" + image + "_S" + (size + 1) + ".JPG"));
			xml.append("</").append(sizes[size]).append(">");
		}
		xml.append("</images></item></items>");
		if (!detail(item, "series").isEmpty())
			xml.append("<series><serie>").append(tag("name", detail(item, "series"))).append(tag("url", "/" + cc + "/" + lang + "/catalog/series/"))
					.append("</serie></series>");
		if (!detail(item, "category").isEmpty())
			xml.append("<parents><parent>").append(tag("name", detail(item, "category"))).append(tag("url", "/" + cc + "/" + lang + "/catalog/categories/"))
					.append("</parent></parents>");
		return xml.append("</product></products></ikea-rest>").toString();
	}

	/** The product page, with its store picker */
	private String storePicker(String item, String cc, String lang) {
		StringBuilder html = new StringBuilder("<html><body><h1>").append(esc(name(item))).append("</h1><select><option value=\"choose\">Choose a store</option>");
		for (String[] store : details("stores", cc, ":"))
			html.append("<option value=\"").append(store[0]).append("\">").append(esc(store[1])).append("</option>");
		return html.append("</select></body></html>").toString();
	}
}
