/*
 * Concrete list model over ItemsBO's listItem, a list of String maps keyed by "partNumber".
 * isSorted returns true, so every setListItem goes through the bean sort on getOrder, using the
 * key from getSorted and the flag true. Pick state is the "RETRAIT" string: reverseState toggles
 * it, clearState sets it to "0" everywhere, and clearPicked drops rows set to "1". add, refresh
 * and removeAll do nothing here.
 */
package org.zentenor.mobisolutions.applib.myikealist.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zentenor.mobisolutions.applib.myikealist.Constantes;
import org.zentenor.mobisolutions.applib.myikealist.MainActivity;
import org.zentenor.mobisolutions.applib.myikealist.MenuProduct;

public class CollecteItemsBO extends ItemsBO implements IListitems, Constantes {

	
	public CollecteItemsBO() {

	}

	@Override
	public void add(HashMap<String, String> params) {

	}

	@Override
	public boolean refresh(HashMap<String, String> params) {
		return false;
	}

	/**
	 * Removes only the first row with this partNumber. A row map without "partNumber" throws a
	 * NullPointerException.
	 */
	@Override
	public void remove(String partNumber) {
		for (int i = 0; i < listItem.size(); i++) {
			if (listItem.get(i).get("partNumber").equals(partNumber)) {
				listItem.remove(i);
				break;
			}
		}
	}

	@Override
	public ArrayList<HashMap<String, String>> getListItem() {
		return listItem;
	}

	@Override
	public boolean isSorted()
	{
		return true;
	}

	@Override
	public String getSorted(HashMap<String, String> map)
	{
		String result="";
		
		// Rows labelled with MainActivity.ENTETE_LABEL get a single space as key. Others combine
		// pick state and location, so RETRAIT "0", box "12" and shield "3" give "0-12-3".
		if(map.get("partNumber").equals(MainActivity.ENTETE_LABEL))
			result = " ";
		else
			result = map.get("RETRAIT") + "-" + map.get("box") + "-" + map.get("shield");
		
		return result;
	}
	
	@Override
	public long size() {
		// Guards against a null list, though the constructor and setListItem normally leave a
		// non-null one.
		return (listItem == null ? 0 : listItem.size());
	}

	@Override
	public HashMap<String, String> get(Integer i) {
		return (listItem == null ? null : listItem.get(i));
	}

	
	@Override
	public void reverseState(HashMap<String, String> map) {
		
		// A row matches only when both partNumber and parent_partNumber are equal. "1" becomes "0"
		// and any other value becomes "1", and only the first match changes.
		for(int i=0; i<size(); i++)
		{
			if((get(i).get("partNumber")).equals(map.get("partNumber")) && (get(i).get("parent_partNumber")).equals(map.get("parent_partNumber")))
			{
				if((get(i).get("RETRAIT")).equals("1")) get(i).put("RETRAIT", "0");
				else get(i).put("RETRAIT", "1");
				
				break;
			}
		}
	}
	

	@Override
	public void clearState() {
		for(int i=0; i<size(); i++)
			get(i).put("RETRAIT", "0");
	}
	
	@Override
	public boolean handleMenuResponse(int item, HashMap<String, String> itemSelected, MenuProduct menuProduct) {
		
		boolean ret=false;
		
		// The pick state is toggled for every menu choice, and true is returned only for choice 0.
		reverseState(itemSelected);
		if(item==0)
			ret = true;
		else
			ret = false;
		
		return ret;
	}

	@Override
	public void removeAll(String partNumber) {
		
	}

	@Override
	public String getSortedField() {
		return "getOrder";
	}

	@Override
	public boolean getSortedOrder() {
		return true;
	}

	@Override
	public void clearPicked() {
		// Picked rows are collected first and removed afterwards, because removing inside the
		// index loop would shift the rows that follow and skip one.
		List<HashMap<String, String>> toDelete = new ArrayList<HashMap<String, String>>();
		
		for(int i=0; i<size(); i++)
		{
			if((get(i).get("RETRAIT")).equals("1")) 
			{
				toDelete.add(get(i));
			}
		}
		
		for(HashMap<String, String> s:toDelete)
		{
			// List.remove matches by HashMap equality, so a map with identical content is removed
			// whether or not it is the same instance.
			listItem.remove(s);
		}
	}

	@Override
	public HashMap<String, String> isExist(String partNumber) {
		
		HashMap<String, String> map = null;
		
		// Returns the first row whose partNumber matches, or null when none does. A row lacking
		// the key throws.
		for (int i = 0; i < listItem.size(); i++) 
		{
			if (listItem.get(i).get("partNumber").equals(partNumber)) {
				map = listItem.get(i);
				break;
			}
		}
		return map;	
	}
}
