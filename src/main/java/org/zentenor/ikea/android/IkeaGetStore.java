/*
 * Builds one quoted CSV line for a country from the store drop-down of a product page. It tries
 * the given products in order, collects option values and city names from the first page that
 * yields any, and appends them as code|city pairs joined by ':'. The line is returned only when
 * the number of stores found differs from the number already known for the country.
 */
package org.zentenor.ikea.android;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.mobisolutions.librairies.utils.http.HttpResultBean;
import org.zentenor.mobisolutions.librairies.utils.http.HttptoolsUtils;
import org.zentenor.mobisolutions.librairies.utils.parse.html.HtmlSplit;

/**
 * Recupérer les stores d'un pays pour un produit
 *
 */
public class IkeaGetStore {

	boolean debug = false; 
	
	public String getStoresDiff(CountryLangueBean country, String[] products){
		int nbStores = 0;
		String result = null;
		try {
			CookieStore cookieStore = new BasicCookieStore();
			HttpContext httpContext = new BasicHttpContext();
			httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
			
			// The line starts with the quoted country code, language code and description, for
			// example "ca","en","Canada".
			result = "\""+ country.getsCountryCode() +"\",\""+ country.getsLanguageCode() + "\",\""+ country.getsDescription()+"\"";
			for (int i = 0; i < products.length; i++) {
				try {
					String stores = "";
					String url = "http://www.ikea.com/"+ country.getsCountryCode() +"/"+ country.getsLanguageCode() + "/catalog/products/"+ products[i];
					HttpResultBean response = new HttptoolsUtils().getResponse(url, httpContext);
					HtmlSplit s = new HtmlSplit();
					String list = s.extractValueFromTag(response.getResponse(), "<option value=\"choose\">", "</option>", "</select>"); 
					// Each pass reads one option; the loop stops when the remaining text or the
					// extracted value is empty.
					while(!list.equals("")){
						String value = s.extractValueFromTag(list, "<option value=\"", "value=\"", "\">").trim();
						if(!value.equals("")){
							String str = s.getNextString();
							// Colons are stripped from the city name because ':' separates stores
							// in the result.
							String ville = s.extractValueFromTag(str, ">", ">", "</option>").replace(":", "");
							// The separator goes before every store except the first one counted.
							if(nbStores != 0) stores += ":"; nbStores ++;
							list = s.getNextString();
							stores += value+"|"+ville;
							if(debug) System.out.println(stores);
						}else{
							list = "";
						}
					}
					if(!stores.equals("")){
						result+=",\""+stores+"\"";
						if(debug) System.out.println("," + result);
						// Only the first product with a non-empty store list is used; exceptions
						// for one product just move on to the next.
						break;
					}else{
						if(debug) System.out.println(url);
					}

				} catch (StringIndexOutOfBoundsException e) {
				} catch (Exception e) {
				}
			}
		} finally{
			// With 3 known stores and 3 found the result is null, while 4 found returns the line;
			// a null known list always keeps the line.
			if(country.getsLocalStore() != null && country.getsLocalStore().size() == nbStores){
				result = null;
			}
		}
		return result;
	}
	
}
