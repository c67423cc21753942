/*
 * Builds one availability record per local store for an article in a given country and language.
 * It parses the store table through IkeaCountryLangueStores, asks ProductBO for the product at
 * each store of the matching entry, and copies the first find-it location and stock figures into
 * an AvailabilityBean.
 */
package org.zentenor.ikea.android;

import java.util.ArrayList;
import java.util.List;

import org.zentenor.ikea.android.beans.availability.AvailabilityBean;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.ikea.android.beans.product.ProductBean;
import org.zentenor.ikea.android.beans.product.StoreBean;

public class IkeaAvailabilityBO {

	private boolean debug = false; 
	
	public List<AvailabilityBean> getAvailabilityList(String article, String country, String langue){
		List<AvailabilityBean> list = new ArrayList<AvailabilityBean>();
		try {
			ProductBO pbo = new ProductBO();
			List<CountryLangueBean> stores = new IkeaCountryLangueStores().getList();
			
			for (CountryLangueBean def : stores) {
				// Both codes must match exactly, so no match gives an empty list, and several
				// matches append the stores of each in table order.
				if(def.getsCountryCode().equals(country) && def.getsLanguageCode().equals(langue)){
					
					{
					if(debug)System.out.println(def.getsCountryCode() + " - " + def.getsLanguageCode() + " - " + def.getsDescription());
					for (StoreBean bean : def.getsLocalStore()) {
						{	
							ProductBean product = pbo.getAllInfo(article, bean.getStoreCode(), def.getsCountryCode(), def.getsLanguageCode(), false, def.getsLanguageCode());
							AvailabilityBean av = new AvailabilityBean();
							av.setStoreCode(bean.getStoreCode());
							av.setStoreName(bean.getStoreName());
							// Each link of the stock chain is checked before use, and only the
							// first find-it entry supplies box, shelf, probability and quantity;
							// otherwise the record keeps "?" and empty strings.
							if(product.getStock() != null && product.getStock().getFindIt() != null && product.getStock().getFindIt().size() > 0 && product.getStock().getFindIt().get(0) != null){
								av.setBox(product.getStock().getFindIt().get(0).getBox());
								av.setShield(product.getStock().getFindIt().get(0).getShelf());
								av.setProbability(product.getStock().getInStockProbabilityCode());
								av.setQte(product.getStock().getAvailableStock());
							}
							else{
								av.setProbability("?");
								av.setQte("?");
								av.setShield("");
								av.setBox("");
							}
							
							list.add(av);									
						}
					}
				}
					
				}
			}
		} catch (Exception e) {
			// Any exception, including one from a store lookup, ends the whole scan, and the
			// records built before it are still returned.
			e.printStackTrace();
		}
		return list;
	}
}
