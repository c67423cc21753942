/*
 * Abstract base that holds the list as an ArrayList of String maps and decides in setListItem how
 * a new list is stored. When the subclass's isSorted is false, the given list is kept as is.
 * Otherwise each map is copied into a ListBean that gets a sort key from getSorted and an
 * ORDER_INITIAL value. The beans are sorted by BeansSorter on the field and flag the subclass
 * names, and rebuilt into fresh maps.
 */
package org.zentenor.mobisolutions.applib.myikealist.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zentenor.mobisolutions.applib.myikealist.Constantes;
import org.zentenor.mobisolutions.applib.myikealist.beans.ListBean;
import org.zentenor.mobisolutions.librairies.utils.sort.BeansSorter;

public abstract class ItemsBO implements IListitems, Constantes {
	/**
	 * Public and mutable, and subclasses read and change it in place.
	 */
	public ArrayList<HashMap<String, String>> listItem;
	public boolean debug = false;
	
	public ItemsBO() {
		listItem = new ArrayList<HashMap<String, String>>();
	}

	@Override
	public void setListItem(ArrayList<HashMap<String, String>> new_entries) {

		if(isSorted())
		{
			List<ListBean> list = new ArrayList<ListBean>(); 
			
			// Items without an initial order get indexes below the smallest non-zero existing one
			int CURRENT = MAX_ITEMS;
			
			// Only non-zero ORDER_INITIAL values count. With values 0, 5 and 8, CURRENT ends at 5
			// and then 4 after the decrement; a non-numeric value throws NumberFormatException.
			for(int i=0; i < new_entries.size(); i++)
			{
				int val;
				if(new_entries.get(i).get("ORDER_INITIAL")!=null)
				{
					val = Integer.valueOf(new_entries.get(i).get("ORDER_INITIAL")); 
					if(val!=0)
						if(CURRENT>val) CURRENT=val;
				}
			}
			CURRENT--;
			
			for(int i=0; i < new_entries.size(); i++){
				ListBean b = new ListBean();
				b.setInStock(new_entries.get(i).get("IN_STOCK"));
				b.setKey(new_entries.get(i).get("partNumber"));
				b.setKeyParent(new_entries.get(i).get("parent_partNumber"));
				b.setKeyFormatted(new_entries.get(i).get("partNumberFormatted"));
				b.setName(new_entries.get(i).get("name"));
				b.setPrice(new_entries.get(i).get("price"));
				b.setQte(new_entries.get(i).get("quantity"));
				b.setQteUnitaire(new_entries.get(i).get("quantity_unitaire"));
				b.setRetrait(new_entries.get(i).get("RETRAIT"));
				b.setBox(new_entries.get(i).get("box"));
				b.setShield(new_entries.get(i).get("shield"));
				b.setTitle(new_entries.get(i).get("titre"));
				// The sort key comes from the subclass and is computed from the incoming map, not
				// copied from it.
				b.setOrder(getSorted(new_entries.get(i)));
				b.setImage(new_entries.get(i).get("image"));
				
				if(new_entries.get(i).get("ORDER_INITIAL")==null)
				{
					// Continuing the example with CURRENT 4, the first entry without ORDER_INITIAL
					// gets 3 and the next gets 2. With no values present, the first gets
					// MAX_ITEMS-2.
					b.setOrderInitial(CURRENT-1);
					CURRENT--;
				}
				else
				{
					if(debug)
						System.out.println(new_entries.get(i).get("titre")+" -> "+new_entries.get(i).get("ORDER_INITIAL"));
					
					b.setOrderInitial(Integer.parseInt(new_entries.get(i).get("ORDER_INITIAL")));
				}
				list.add(b);
			}
			
			if(debug)
				System.out.println("Tri sur: "+getSortedField()+" "+getSortedOrder());
			// sortList returns an untyped List, which is cast to List<ListBean> below without a
			// runtime check.
			List<?> sorted = new BeansSorter().sortList(list,getSortedField(),getSortedOrder());
			
			ArrayList<HashMap<String, String>> listSorted = new ArrayList<HashMap<String, String>>();
			List<ListBean> lsorted = (List<ListBean>) sorted;
			for(int i=0; i <  lsorted.size(); i++)
			{
				// Rebuilt maps hold only the keys listed here, so any other key in the incoming
				// maps is dropped. ORDER_INITIAL is always written, including generated values.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("IN_STOCK", lsorted.get(i).getInStock());
				map.put("partNumber", lsorted.get(i).getKey());
				map.put("parent_partNumber", lsorted.get(i).getKeyParent());
				map.put("partNumberFormatted", lsorted.get(i).getKeyFormatted());
				map.put("name", lsorted.get(i).getName());
				map.put("price", lsorted.get(i).getPrice());
				map.put("quantity", lsorted.get(i).getQte());
				map.put("quantity_unitaire", lsorted.get(i).getQteUnitaire());
				map.put("RETRAIT", lsorted.get(i).getRetrait());
				map.put("box", lsorted.get(i).getBox());
				map.put("shield", lsorted.get(i).getShield());
				map.put("titre", lsorted.get(i).getTitle());
				map.put("image", lsorted.get(i).getImage());
				map.put("ORDER_INITIAL", String.valueOf(lsorted.get(i).getOrderInitial()));

				listSorted.add(map);
			}

			
			this.listItem = listSorted;	
		}
		else
			this.listItem = new_entries;	
	
	}
	
	public abstract String getSorted(HashMap<String,String> map);
	
	public abstract String getSortedField();

	public abstract boolean getSortedOrder(); 
	
	public abstract boolean isSorted();
	

}
