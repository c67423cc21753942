/*
 * Turns the flat StoresDefinition.STORES array into CountryLangueBean objects. It reads four
 * consecutive strings per entry: country code, language code, description, and a store list in
 * which stores are separated by ':' and each store is written as code|name. The constructor parses
 * once, and the lookup methods then filter that list, first by country and then by language; main
 * prints sample lookups.
 */
package org.zentenor.ikea.android;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.ikea.android.beans.product.StoreBean;
import org.zentenor.ikea.android.definition.StoresDefinition;

public class IkeaCountryLangueStores {

	private List<CountryLangueBean> list;
	/**
	 * Stride of one entry in the flat array; integer division drops any trailing partial entry, so
	 * 10 strings give 2 entries.
	 */
	private final int NB_ITEMS = 4;
	
	/**
	 * Initialisation
	 */
	public IkeaCountryLangueStores() {
		setList();
	}

	public List<CountryLangueBean> getList() {
		return list;
	}

	/**
	 * Parse de la liste des pays, langues, magasins
	 */
	public void setList() {
		this.list = new ArrayList<CountryLangueBean>();
		int size = StoresDefinition.STORES.length;
		for (int i = 0; i < size / NB_ITEMS; i++) {
			try {
				CountryLangueBean c = new CountryLangueBean();
				c.setsCountryCode(StoresDefinition.STORES[(i * NB_ITEMS)]);
				c.setsLanguageCode(StoresDefinition.STORES[(i * NB_ITEMS) + 1]);
				// The language description is filled with the code itself, not a readable name.
				c.setsLanguageDescription(c.getsLanguageCode()); //TODO Ne pas utiliser le code langue mais le vrai texte ***
				c.setsDescription(StoresDefinition.STORES[(i * NB_ITEMS) + 2]);
				// For example "12|North:34|South" gives two StoreBeans, with codes 12 and 34.
				String[] ar = StoresDefinition.STORES[(i * NB_ITEMS) + 3].split(":");
				//Parse des entrepots
				List<StoreBean> listStore = new ArrayList<StoreBean>();
				for (int j = 0; j < ar.length; j++) {
					// The pipe is escaped because split takes a regex; a segment without '|' makes
					// fields[1] throw, and the catch below drops that whole entry while parsing
					// goes on.
					String[] fields = ar[j].split("\\|");
					StoreBean s = new StoreBean();
					s.setStoreCode(fields[0]);
					s.setStoreName(fields[1]);
					listStore.add(s);
				}
				c.setsLocalStore(listStore);
				this.list.add(c);
				
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Liste de tous les codes des pays
	 * @return
	 */
	public List<String> getListCountry(){
		List<String> flist = new ArrayList<String>();
		// Reads codes straight from the array, one per entry, so a country with several languages
		// appears once per language.
		for (int i = 0; i < StoresDefinition.STORES.length / NB_ITEMS; i++) {
			try {
				flist.add(StoresDefinition.STORES[i*NB_ITEMS]);
			} catch (ArrayIndexOutOfBoundsException e) {
			}
		}
		return flist;
	}
	
	/**
	 * Liste des langues en fonction du pays
	 * @param country
	 * @return
	 */
	public List<CountryLangueBean> getListLangueByCountry(String country){
		List<CountryLangueBean> langue = new ArrayList<CountryLangueBean>();
		// The bound is the number of country slots in the array; matching is exact and
		// case-sensitive, and the table order is kept.
		int size = getListCountry().size();
		for (int i = 0; i < size; i++) {
			if(getList().get(i).getsCountryCode().equals(country)){
				langue.add(getList().get(i));
			}
		}
		return langue;
	}
	
	/**
	 * Country complet
	 * @param country
	 * @param codeLangue
	 * @return
	 */
	public CountryLangueBean getCountryLangueBean(String country, String codeLangue){
		CountryLangueBean bean = null;
		List<CountryLangueBean> listLangues = getListLangueByCountry(country);
		for (int j = 0; j < listLangues.size(); j++) {
			// Returns the first entry of that country whose language code matches, or null when
			// none does.
			if(codeLangue.equals(listLangues.get(j).getsLanguageCode())){
				bean = listLangues.get(j);
				break;
			}
		}
		return bean;
	}
	
	public static void main(String[] args) {
		
		CookieStore cookieStore = new BasicCookieStore();
		HttpContext httpContext = new BasicHttpContext();
		httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		
		IkeaCountryLangueStores ikea = new IkeaCountryLangueStores();
		
		List<String> strList = ikea.getListCountry();
		for (int i = 0; i < strList.size(); i++) {
			System.out.println(strList.get(i));
		}
		
		System.out.println("--Liste des langues pour le pays: ca");
		List<CountryLangueBean> strLangue = ikea.getListLangueByCountry("ca");
		for (int i = 0; i < strLangue.size(); i++) {
			System.out.println(strLangue.get(i).getsLanguageCode() + " - " + strLangue.get(i).getsDescription());
		}
		
		System.out.println("--Liste des magasins pour le pays: fr");
		// getCountryLangueBean returns null without a match, so the loop below depends on a ch/de
		// entry existing.
		CountryLangueBean c = ikea.getCountryLangueBean("ch", "de");
		for (int i = 0; i < c.getsLocalStore().size(); i++) {
			System.out.println(c.getsLocalStore().get(i).getStoreName() + " - " + c.getsLocalStore().get(i).getStoreCode());
		}
	}
	
}
