/*
 * Contract for list models whose rows are String maps: read or replace the list, toggle and clear
 * pick state, remove rows, react to a menu choice, and look up a row by key. ItemsBO supplies
 * setListItem, and CollecteItemsBO supplies the rest.
 */
package org.zentenor.mobisolutions.applib.myikealist.bo;

import java.util.ArrayList;
import java.util.HashMap;

import org.zentenor.mobisolutions.applib.myikealist.MenuProduct;

public interface IListitems {
	
	public ArrayList<HashMap<String, String>> getListItem();
	
	
	public void reverseState(HashMap<String, String> map);
	public void clearState();
	public void clearPicked();
	public void remove(String partNumber);
	public void removeAll(String partNumber);
	/**
	 * Returns a flag to the caller, which CollecteItemsBO sets true only for menu choice 0.
	 */
	public boolean handleMenuResponse(int item, HashMap<String, String> itemSelected, MenuProduct menuProduct);
	public long size();
	public boolean refresh(HashMap<String, String> params);
	public HashMap<String, String> get(Integer position);
	public void setListItem(ArrayList<HashMap<String, String>> new_entries);

	public void add(HashMap<String, String> row);
	/**
	 * Returns the matching row map, or null when absent.
	 */
	public HashMap<String, String> isExist(String mapKey);
}
