/*
 * Parses the same flat store table as IkeaCountryLangueStores, but groups the entries by readable
 * language name from Utils.getLangueDescription. setList fills a temporary hash map, sorts the
 * distinct names in languesDescription, then copies the groups into a LinkedHashMap in that sorted
 * order. Iterating getList therefore yields languages alphabetically, with each language's entries
 * in table order.
 */
package org.zentenor.ikea.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.ikea.android.beans.product.StoreBean;
import org.zentenor.ikea.android.definition.StoresDefinition;
import org.zentenor.mobisolutions.librairies.utils.Utils;

/**
 * Liste tous les magasins d'une langue donnée (pour récuperer la dispo)
 *
 */
public class IkeaListStoreByLangue {

	private LinkedHashMap<String, List<CountryLangueBean>> list;
	/**
	 * Holds each distinct language description once, sorted after setList; it gives the key order
	 * of the map.
	 */
	List<String> languesDescription = new ArrayList<String>();
	
	private final int NB_ITEMS = 4;
	
	public IkeaListStoreByLangue() {
		setList();
	}
	
	/**
	 * Parse de la liste des pays, langues, magasins
	 */
	public void setList() {
		this.list = new LinkedHashMap<String, List<CountryLangueBean>>();
		// Cleared so a second setList call does not add the names a second time.
		this.languesDescription.clear();
		HashMap<String, List<CountryLangueBean>> listTemp = new HashMap<String, List<CountryLangueBean>>();
		
		int size = StoresDefinition.STORES.length;
		for (int i = 0; i < size / NB_ITEMS; i++) {
			try {
				CountryLangueBean c = new CountryLangueBean();
				c.setsCountryCode(StoresDefinition.STORES[(i * NB_ITEMS)]);
				c.setsLanguageCode(StoresDefinition.STORES[(i * NB_ITEMS) + 1]);
				c.setsLanguageDescription(Utils.getLangueDescription(c.getsLanguageCode()));
				c.setsDescription(StoresDefinition.STORES[(i * NB_ITEMS) + 2]);
				String[] ar = StoresDefinition.STORES[(i * NB_ITEMS) + 3].split(":");
				//Parse des entrepots
				List<StoreBean> listStore = new ArrayList<StoreBean>();
				for (int j = 0; j < ar.length; j++) {
					String[] fields = ar[j].split("\\|");
					StoreBean s = new StoreBean();
					s.setStoreCode(fields[0]);
					s.setStoreName(fields[1]);
					listStore.add(s);
				}
				c.setsLocalStore(listStore);
				
				// The first entry of a language records its name and starts a new group; later
				// entries add to the same list, so put simply stores the same list again.
				List<CountryLangueBean> stores = listTemp.get(c.getsLanguageDescription());
				if(stores == null){
					this.languesDescription.add(c.getsLanguageDescription());
					stores = new ArrayList<CountryLangueBean>();
				}
				stores.add(c);
				
				listTemp.put(c.getsLanguageDescription(), stores);
				
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		
		// Natural String order, which is case-sensitive, so uppercase initials come before
		// lowercase ones.
		Collections.sort(this.languesDescription);

		
		for (int i = 0; i < languesDescription.size(); i++) {
			// Insertion order of the LinkedHashMap is this sorted order.
			list.put(languesDescription.get(i), listTemp.get(languesDescription.get(i)));
		}
	}
	
	public LinkedHashMap<String, List<CountryLangueBean>> getList() {
		return list;
	}
	
	/**
	 * Replaces the map without touching languesDescription, so the two can then disagree.
	 */
	public void setList(LinkedHashMap<String, List<CountryLangueBean>> list) {
		this.list = list;
	}
	
	/**
	 * Tous les codes pays d'une langue donnée
	 * @param langue
	 * @return
	 */
	public List<CountryLangueBean> getList(String langue){
		// Keys are language descriptions, not codes; an unknown key returns null.
		return list.get(langue);
	}
	
	private List<CountryLangueBean> getListCountryForLangue(String langue){
		// Parses the whole table again in a new instance instead of using this one's map.
		IkeaListStoreByLangue ikea = new IkeaListStoreByLangue();
		LinkedHashMap<String, List<CountryLangueBean>> map = ikea.getList();
		return map.get(langue);
	}

	
	public static void main(String[] args) {
		// Looks up by description, so a missing "Anglais" key gives null and the loop then fails.
		List<CountryLangueBean> lc = new IkeaListStoreByLangue().getList("Anglais");
			for (int j = 0; j < lc.size(); j++) {
				System.out.println(lc.get(j).getsDescription());
			}
	}

	public List<String> getLanguesDescription() {
		return languesDescription;
	}

	public void setLanguesDescription(List<String> languesDescription) {
		this.languesDescription = languesDescription;
	}
	
}
