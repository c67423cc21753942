package org.zentenor.mobisolutions.applib.myikealist.bo;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.zentenor.mobisolutions.applib.myikealist.Constantes;
import org.zentenor.mobisolutions.applib.myikealist.MenuProduct;
import org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils;

public class MagasinageItemsBO extends ItemsBO implements IListitems, Constantes {




    /**
     * Scan effectué deux fois avec une même clé qui correspond à la clé du parent.
     * Comme il s'agit d'un magasinage, on veut augmenter le nombre de produit
     */
    public boolean addQtyToKeyParent(String key) {
        Log.d("myIkea", "Ajout d'un nouveau lot");
        //we search the items having this parent key
        boolean find = false;


        for (int i = 0; i < listItem.size(); i++) {
            // Every row under this parent key grows by its own unit quantity, e.g. quantity 4 with
            // quantity_unitaire 2 becomes 6. A row whose values do not parse is left unchanged.
            if (listItem.get(i).get("parent_partNumber") != null && listItem.get(i).get("parent_partNumber").equals(key)) {
                try {
                    int qte = Integer.parseInt(listItem.get(i).get("quantity"));
                    int qteUnitaire= Integer.parseInt(listItem.get(i).get("quantity_unitaire"));
                    Log.d("myIkea", "Ajout d'un nouveau lot, qte ="+qte);
                    Log.d("myIkea", "Ajout d'un nouveau lot, qte unitqire="+qteUnitaire);
                    listItem.get(i).put("quantity", String.valueOf(qte+qteUnitaire ));
                    find = true;
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                }

            }
        }


        // True as soon as one row was updated. With a null key, or when no matching row parses,
        // this is false.
        return find;
    }

    public void add(HashMap<String,String> result) {
        //Verifie si il y en a deja ayant la meme key
        boolean find = addQtyToKeyParent(result.get("parent_partNumber"));
        // A repeated scan raises the existing quantities instead of adding a second row. If no
        // matching row could be updated, the new map is appended.
        if (!find) {
            listItem.add(result);
        }
    }








    // Refresh and add to listitems on MyIkeaList format
    public boolean refresh(HashMap<String,String> map) {

        boolean find = false;

        // If shield is -, remove all items sharing the parent key
        boolean boolReturnError=false;
        if (map != null && map.get("shield") != null ) {
            boolReturnError=true;
        }

        if (boolReturnError && map.get("shield").equals("-")) {
            for (int i =0;i<listItem.size();i++) {
                // Copy the position and title from the parent row before removeAll drops it. The
                // loop below then finds no row for this parent and appends the map, so the rebuilt
                // set keeps its original place and title.
                if (listItem.get(i).get("partNumber").equals(map.get("parent_partNumber"))&&listItem.get(i).get("parent_partNumber").equals(map.get("parent_partNumber"))) {
                    map.put("ORDER_INITIAL",listItem.get(i).get("ORDER_INITIAL"));
                    map.put("titre",listItem.get(i).get("titre"));
                    break;
                }
            }
            //On supprime l'ensemble des items ayant la meme clé parent
            removeAll(map.get("parent_partNumber"));
        }


        // Rows match on both partNumber and parent key, since the same part can sit under several
        // parents. Returns true when a row was updated and false when the map was appended.
        for (int i = 0; i < listItem.size(); i++) {
            if (listItem.get(i).get("partNumber").equals(map.get("partNumber"))&&listItem.get(i).get("parent_partNumber").equals(map.get("parent_partNumber"))) {
                find = true;
                listItem.get(i).put("box", map.get("box"));
                listItem.get(i).put("shield", map.get("shield"));
                listItem.get(i).put("titre", map.get("titre"));
                // Quantity is taken from the refresh only while the row is still at "0". A
                // quantity already raised by repeated scans is kept.
                if (listItem.get(i).get("quantity").equals("0") && !map.get("quantity").equals("0"))
                    listItem.get(i).put("quantity", map.get("quantity"));
                listItem.get(i).put("price", map.get("price"));
                listItem.get(i).put("IN_STOCK", map.get("IN_STOCK"));
                listItem.get(i).put("image", map.get("image"));
                break;
            }
        }
        if (!find) {
            listItem.add(map);
        }
        return find;

    }

    // Remove ; decrement quantity by the unit quantity, never below the unit quantity
    public void remove(String listitem_partNumber) {

        //nous allons rechercher l'item en cours et décrementer la qte d'une unité.


        for (int i = 0; i < listItem.size(); i++) {
            if (listItem.get(i).get("parent_partNumber").equals(listitem_partNumber)) {
                try {
                    int qte = Integer.parseInt(listItem.get(i).get("quantity"));
                    int qteUnitaire= Integer.parseInt(listItem.get(i).get("quantity_unitaire"));
                    // The quantity never drops below one unit, e.g. 6 with unit 2 becomes 4, while
                    // 2 stays 2. Values that do not parse are left as they are.
                    if ( qte > qteUnitaire)
                        listItem.get(i).put("quantity", String.valueOf(qte- qteUnitaire));
                } catch (NumberFormatException e2) {

                }

            }
        }

    }



    //Supprime les items ayant la clé parent donnée
    public void removeAll(String idkey) {
        // Walk backwards so removing an entry does not shift the indexes still to be visited.
        int count=listItem.size()-1;
        for (int i = count; i >= 0; i--) {
            if (listItem.get(i).get("parent_partNumber").equals(idkey)) {
                listItem.remove(i);
            }
        }
    }


    public ArrayList<HashMap<String,String>> getListItem() {
        return listItem;
    }

    public long size() {

        // An unset list counts as empty instead of throwing.
        return listItem==null?0:listItem.size();
    }

    public HashMap<String,String> get(Integer pos) {
        return listItem==null?null:listItem.get(pos);
    }

    public void clearPicked() {

    }

    public void reverseState(HashMap<String, String> map) {
        Log.e("myIkea", "THIS METHOD reverseState SHOULD NEVER BE CALLED.");
    }

    public void clearState() {

    }

    public boolean handleMenuResponse(final int menuResponse, final HashMap<String, String> listitem_content,
            MenuProduct menuProduct) {
        //Ajout d'une nouvelle qte
        if (menuResponse == menuProduct.getMENU_ADD())
            addQtyToKeyParent(listitem_content.get("parent_partNumber"));

        //décrément d'une qte
        if (menuResponse == menuProduct.getMENU_REMOVE())
            remove(listitem_content.get("parent_partNumber"));

        // True for both menu actions, even when no row matched the parent key.
        return menuResponse == menuProduct.getMENU_ADD() || menuResponse == menuProduct.getMENU_REMOVE();
    }

    public HashMap<String, String> isExist(String partNumber) {
        //nous allons parcourir les listitems si nous trouvons ce code produits dans la liste
        HashMap<String, String> product = null;

        for (int i = 0; i < listItem.size(); i++) {
            // Only a top-level row, whose partNumber is its own parent key, is returned. Child
            // rows sharing the partNumber are ignored. Null when there is no such row.
            if (listItem.get(i).get("partNumber").equals(partNumber)&&listItem.get(i).get("parent_partNumber").equals(partNumber)) {
                product = listItem.get(i);
                break;
            }
        }
        return product;

    }




    @Override
    public boolean isSorted() {
        // The list is sorted unless the chronological order setting is on.
        return !PreferencesUtils.setting.isChronoOrder();
    }

    @Override
    public String getSorted(HashMap<String, String> map) {
        return null;
    }

    @Override
    public String getSortedField() {
        return "getOrderInitial";
    }

    @Override
    public boolean getSortedOrder() {
        return true;
    }
}
