/*
 * Fetches a product's XML from the catalog site and parses it into a ProductInfoBean by passing
 * element names and text to setValue. The private run fetches one locale and retries once with an
 * "S" prefix when the page says the product is missing. The public run can then fetch the same
 * product again in a preferred locale, copying the first locale's normal price fields onto it. The
 * last working preferred locale is kept in static fields shared by every instance, so later calls
 * try it first.
 */
package org.zentenor.ikea.android;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.protocol.HttpContext;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.ikea.android.beans.product.ProductInfoBean;
import org.zentenor.mobisolutions.librairies.utils.http.HttpResultBean;
import org.zentenor.mobisolutions.librairies.utils.http.HttptoolsUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class IkeaProductAttributs {

	/**
	 * Empty until a fallback lookup succeeds, after which they hold that entry's codes for all
	 * instances.
	 */
	static String preferedCountryCode = "";
	static String preferedLanguageCode = "";
	
	/**
	 * Replaced by each parse call; the public run declares a local of the same name that hides it.
	 */
	ProductInfoBean product = new ProductInfoBean();
	boolean debug = true; 
	
	/**
	 * Works through the sections in order: prices, priceNormal, item, attributesItems, images,
	 * series and parents. It returns null on any exception that reaches the outer catch.
	 */
	private ProductInfoBean parse(String xml){
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document doc = null;
		try {
			product = new ProductInfoBean();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// External entities are never fetched
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			doc = builder.parse(new InputSource(new StringReader(xml)));
			Element root = doc.getDocumentElement();
			
			//PRICES
			NodeList items = root.getElementsByTagName("prices");
			// Every child node is offered to setValue, including whitespace text nodes; names that
			// setValue rejects are only logged.
			for (int i = 0; i < items.getLength(); i++) {
				Node prices = items.item(i);
				NodeList annotations = prices.getChildNodes();
				for (int j = 0; j < annotations.getLength(); j++) {
					Node me = annotations.item(j);
					String name = me.getNodeName();
					if(debug) System.out.println("Prices: " + name + " -> " + me.getTextContent());
					try {
						product.setValue(name, me.getTextContent());
					} catch (RuntimeException e) {
						if(debug) System.out.println("NON GERE: " + name + " -> " + me.getTextContent());
					}
				}
			}
			
			//NORMAL
			items = root.getElementsByTagName("priceNormal");
			if(items == null){
				return null;
			}
			Node item = items.item(0);
			// Without a priceNormal element, item(0) is null and the outer catch returns null; a
			// priceNormal with no unformatted attribute also gives null, so run treats such
			// products as not found.
			if(item.getAttributes().getNamedItem("unformatted") == null){
				return null;
			}
			product.setValue("normalUnformatted", item.getAttributes().getNamedItem("unformatted").getNodeValue());
			
			//item
			items = root.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				item = items.item(i);
				NodeList annotations = item.getChildNodes();
				for (int j = 0; j < annotations.getLength(); j++) {
					Node me = annotations.item(j);
					String name = me.getNodeName();
					try {
						product.setValue(name, me.getTextContent());
					} catch (RuntimeException e) {
					}
				}
			}
			
			//attributesItems
			items = root.getElementsByTagName("attributesItems");
			for (int i = 0; i < items.getLength(); i++) {
				item = items.item(i);
				NodeList annotations = item.getChildNodes();
				for (int j = 0; j < annotations.getLength(); j++) {
					Node me = annotations.item(j);
					String name = me.getNodeName();
					try {
						// The key is the value of the child's first attribute; the catch retries
						// only when the node has attributes, so attribute-less nodes such as
						// whitespace text are skipped.
						product.setValue(me.getAttributes().item(0).getNodeValue(), me.getTextContent());
					} catch (RuntimeException e) {
						if(me.getAttributes() != null)try{product.setValue(me.getAttributes().item(0).getNodeValue(), me.getTextContent());}catch(RuntimeException ex){};
					}
				}
			}
			
			//Images
			items = root.getElementsByTagName("images");
			for (int i = 0; i < items.getLength(); i++) {
				item = items.item(i);
				NodeList annotations = item.getChildNodes();
				for (int j = 0; j < annotations.getLength(); j++) {
					Node me = annotations.item(j);
					String name = me.getNodeName();
					if(debug) System.out.println(j + "->" + name + " -> " + me.getTextContent());
					// Each image group becomes a list of its children's texts, stored under
					// "images_" plus the group name; if that is rejected, the group's text is
					// stored under "images_" plus its first attribute value.
					List<String> images = new ArrayList<String>();
					for (int k = 0; k < me.getChildNodes().getLength(); k++) {
						images.add(me.getChildNodes().item(k).getTextContent());
					}
					try {
						product.setValue("images_"+name, images);
					} catch (RuntimeException e) {
						if(me.getAttributes() != null)try{product.setValue("images_"+ me.getAttributes().item(0).getNodeValue(), me.getTextContent());}catch(RuntimeException ex){
							if(debug) System.out.println("NON GERE: " + me.getAttributes().item(0).getNodeValue() + " -> " + me.getTextContent());
						};
					}
				}
			}
			
			//Series
			items = root.getElementsByTagName("series");
			for (int i = 0; i < items.getLength(); i++) {
				item = items.item(i);
				NodeList annotations = item.getChildNodes();
				for (int j = 0; j < annotations.getLength(); j++) {
					Node me = annotations.item(j);
					String name = me.getNodeName();
					if(debug) System.out.println("series -> " + name);
					for (int k = 0; k < me.getChildNodes().getLength(); k++) {
						if(debug) System.out.println("series -> " + me.getChildNodes().item(k).getNodeName() + " = " + me.getChildNodes().item(k).getTextContent());
						// No local catch here, so a name that setValue rejects ends parse through
						// the outer catch and makes it return null; the parents section below
						// works the same way.
						product.setValue("search_series_"+me.getChildNodes().item(k).getNodeName(), me.getChildNodes().item(k).getTextContent());
					}

				}
			}
			
			//Parent Categories
			items = root.getElementsByTagName("parents");
			for (int i = 0; i < items.getLength(); i++) {
				item = items.item(i);
				NodeList annotations = item.getChildNodes();
				for (int j = 0; j < annotations.getLength(); j++) {
					Node me = annotations.item(j);
					String name = me.getNodeName();
					if(debug) System.out.println("parents -> " + name);
					for (int k = 0; k < me.getChildNodes().getLength(); k++) {
						if(debug) System.out.println("parent -> " + me.getChildNodes().item(k).getNodeName() + " = " + me.getChildNodes().item(k).getTextContent());
						product.setValue("search_parent_"+me.getChildNodes().item(k).getNodeName(), me.getChildNodes().item(k).getTextContent());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return product;
	}
	
	/**
	 * @param strCountry
	 * @param strLangue
	 * @param partNumber
	 * @param httpContext
	 * @return
	 */
	private ProductInfoBean run(String strCountry, String strLangue, String partNumber, HttpContext httpContext){
		try {
			
			
			ProductInfoBean bean = null;
			try {
				// Dots are removed, so "123.456.78" becomes "12345678".
				partNumber = partNumber.replace(".", "");
				//http://www.ikea.com/ca/en/catalog/products/80017488?type=xml&dataset=normal,prices,allimages,parentCategories,attributes,package&loc=EN&range=IKEA%20Family%20Price
				String url = "http://www.ikea.com/"+strCountry+"/"+strLangue+"/catalog/products/"+partNumber+"?type=xml&dataset=normal,prices,allimages,parentCategories,attributes,package";
				if(debug) System.out.println(url);
				HttpResultBean response = new HttptoolsUtils().getResponse(url, httpContext);
				if(debug) System.out.println("Réponse-> " + new Date());
				//identifier si produit existe ou pas (si besoin)
				
				if(response.getResponse().contains("Product not published") || response.getResponse().contains("Item not published") || response.getResponse().contains("Could not find product")){
					if(!partNumber.startsWith("S")){
						bean = run(strCountry, strLangue, "S" + partNumber, httpContext);
						return bean;
					}else{
						if(debug) System.out.println("No data found");
					}
				}else{
					
					// Stored in the field and returned, and null when parsing failed.
					product = parse(response.getResponse());
					
					if(debug) System.out.println("Analyse -> " + new Date());
					bean = product;
				}
			} catch (Exception e) {
				// Network or parse failures are swallowed, so the method returns null.
				e.printStackTrace();
			}
			
			return bean;
		} finally {
			// Logged on every return path, including the inner recursive call.
			if(debug) System.out.println("End -> " + new Date());
		}
	}
	
	/**
	 * Rcherche les attributs d'un produit
	 * @param strCountry
	 * @param strLangue
	 * @param partNumber
	 * @return
	 */
	public ProductInfoBean run(String strCountry, String strLangue, String partNumber, List<CountryLangueBean> prefered, HttpContext httpContext){
		// The requested locale comes first; if it returns null, the preferred list is never tried
		// and null is returned.
		ProductInfoBean product = run(strCountry, strLangue, partNumber, httpContext);
		if(product != null){
			if(prefered == null){
				return product;
			}else{
				ProductInfoBean bean = null;
				for (int i = 0; i < prefered.size(); i++) {
					// Only entries with the remembered language trigger a fetch, and that fetch
					// uses the remembered country rather than the entry's country.
					if(prefered.get(i).getsLanguageCode().equals(preferedLanguageCode)){
						bean = run(preferedCountryCode, preferedLanguageCode, partNumber, httpContext);
						if(bean!=null){
							// Price fields come from the requested locale, while the rest comes
							// from the preferred one.
							bean.setNormal(product.getNormal());
							bean.setNormalUnformatted(product.getNormalUnformatted());
							return bean;
						}
					}
				}
				if(bean==null){
					String mainCountry = null;
					String mainLangue = null;
					// Otherwise each entry is tried in list order, and the first success is
					// remembered in the static fields.
					for (int j = 0; j < prefered.size(); j++) {
						bean = run(prefered.get(j).getsCountryCode(), prefered.get(j).getsLanguageCode(), partNumber, httpContext);
						if(bean==null){
							if(debug) System.out.println("Not found using: " + prefered.get(j).getsCountryCode() + " - " + prefered.get(j).getsLanguageCode());
						}else{
							mainCountry = prefered.get(j).getsCountryCode();
							mainLangue = prefered.get(j).getsLanguageCode();
							if(debug) System.out.println("*******");
							if(debug) System.out.println("Found using: " + prefered.get(j).getsCountryCode() + " - " + prefered.get(j).getsLanguageCode());
							preferedLanguageCode = mainLangue;
							preferedCountryCode = mainCountry;
							break;
						}
					}
					if(bean!=null){
						bean.setNormal(product.getNormal());
						bean.setNormalUnformatted(product.getNormalUnformatted());
						return bean;
					}
				}
				
			}

		}
		// If no preferred locale yields a product, the requested-locale product is returned
		// unchanged.
		return product;
	}
	 
}
