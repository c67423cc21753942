/*
 * Keeps app-wide state in static fields (the current settings bean, a user list, active page and
 * card id, and the shopping-list model `items`), so every subclass activity shares it, and
 * persists that state in the private preferences file "myIkeaList". loadSettings reads the scalar
 * settings, replaces the store name with the catalogue's name for the saved store code when one
 * matches, picks CollecteItemsBO or MagasinageItemsBO from the saved mode, and rebuilds the list
 * as a header row at index 0 followed by rows read from indexed keys. saveSettings writes the same
 * keys back and skips the header row. The class also sends analytics events through EasyTracker
 * and turns a product's stock data into two display strings and an availability text. `items`
 * starts null and is only assigned in loadSettings, so that call has to come before any use of the
 * list.
 */
package org.zentenor.mobisolutions.applib.myikealist.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zentenor.ikea.android.IkeaCountryLangueStores;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.ikea.android.beans.product.ProductBean;
import org.zentenor.mobisolutions.applib.myikealist.Constantes;
import org.zentenor.mobisolutions.applib.myikealist.R;
import org.zentenor.mobisolutions.applib.myikealist.beans.SettingsBean;
import org.zentenor.mobisolutions.applib.myikealist.bo.CollecteItemsBO;
import org.zentenor.mobisolutions.applib.myikealist.bo.IListitems;
import org.zentenor.mobisolutions.applib.myikealist.bo.MagasinageItemsBO;
import org.zentenor.mobisolutions.lib.MobActivity;

/**
 * Classe qui permet d'acceder aux préférences de l'application ainsi que
 * que de gerer le tracker
 */
public abstract class PreferencesUtils extends MobActivity implements Constantes {

    /**
     * Only gates the System.out traces in loadSettings and saveSettings.
     */
    public boolean debug = false;
    public static List<SettingsBean> users = new ArrayList<SettingsBean>();
    /**
     * Replaced wholesale by setUser; MagasinageItemsBO.isSorted reads its chrono-order flag, so
     * changes here change list sorting.
     */
    public static SettingsBean setting = new SettingsBean();
    public static int activePage;
    public static String activeCarteId = "";
    /**
     * Utiliser pour savoir sur quelle type d'item nous travaillons
     * selon le state du bouton "Mode Retrait" de l'ecran settings
     *        ON  = CollecteItemsBO
     *        OFF = MagasinageItemsBO
     */
    public static IListitems items=null;

    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Runs after super.onCreate, so the base activity is already set up when the configuration
        // key is read.
        checkLicense(getConfiguration().getKey());
    }

    /**
     * Methode qui permet d'enregistrer les interactions ou on click
     */
    public void setTrackerButton(final Context ctx,final String action, final String categorie, final String event) {
        // A null tracker only logs, so the event is dropped without an error.
        EasyTracker easyTracker = EasyTracker.getInstance(ctx);
        if (easyTracker == null) {
            Log.d("myIkea", "Traceur non défini");
        } else {
            // The `action` parameter fills the category slot and `categorie` fills the action
            // slot, as the inline labels show; callers must pass them in that order.
            easyTracker.send(MapBuilder.createEvent(action, // Event category (required)
                    categorie, // Event action (required)
                    event, // Event label
                    null) // Event value
                    .build());
        }
    }

    /**
     * Methode qui permet d'enregistrer le premier plan et son state du checkbox
     */
    public void setTrackerCheckBox(final Context ctx, final String action, final String categorie, final boolean activate) {
        EasyTracker easyTracker = EasyTracker.getInstance(ctx);
        if (easyTracker == null) {
            Log.d("myIkea", "Traceur non défini");
        } else {
            // The label is "activated" when the box is checked and "inactivate" otherwise; there
            // is no third value.
            String event = "inactivate";
            if (activate) {
                event = "activated";
            }
            easyTracker.send(MapBuilder.createEvent(action, // Event category (required)
                    categorie, // Event action (required)
                    event, // Event label
                    null) // Event value
                    .build());
        }
    }

    /**
     * Charge les préférences duprogramme
     */
    protected void loadSettings() {

        try {
            if (debug)
                System.out.println("--- Loading settings ---");
            // This is the same file and mode that saveSettings writes, so the keys below must
            // match the ones written there.
            final SharedPreferences settings = getSharedPreferences("myIkeaList", Context.MODE_PRIVATE);

            // Each default applies only when the key was never saved, for example on a first
            // launch.
            setting.setCountry(settings.getString("COUNTRY", "ca"));
            setting.setLanguage(settings.getString("LANGUAGE", "fr"));
            setting.setStore(settings.getString("STORE", "039"));
            // Get the full name of the store
            setting.setStoreName(settings.getString("SETTING_STORE_NAME", "Montréal"));
            setting.setLanguageTranslation(settings.getString("SETTING_LANGUAGE_TRANSLATION", "fr"));
            setting.setLanguageTranslationStore(settings.getString("SETTING_LANGUAGE_TRANSLATION_STORE", "039"));
            setting.setLanguageTranslationActivate(settings.getBoolean("SETTING_TRANSLATION_ACTIVATE", false));

            IkeaCountryLangueStores ikea = new IkeaCountryLangueStores();
            // The store list comes from the country and language pair, so a store code is matched
            // only within the selected country and language.
            CountryLangueBean c = ikea.getCountryLangueBean(setting.getCountry(), setting.getLanguage());
            if (c != null && c.getsLocalStore() != null) {
                for (int i = 0; i < c.getsLocalStore().size(); i++) {
                    // The first store whose code equals the saved code wins; if none matches, or
                    // the lookup returns null, the saved name stays.
                    if (c.getsLocalStore().get(i) != null && c.getsLocalStore().get(i).getStoreCode().equals(setting.getStore())) {
                        Log.d("myIkea", "Mise à jour du label ->" + c.getsLocalStore().get(i).getStoreName());
                        setting.setStoreName(c.getsLocalStore().get(i).getStoreName());
                        break;
                    }
                }
            }

            // When chrono order is false, MagasinageItemsBO reports the list as sorted.
            setting.setChronoOrder(settings.getBoolean("SETTING_CHRONO_ORDER", false));
            setting.setStockColor(settings.getBoolean("SETTING_STOCK_IN_COLOR", false));
            setting.setShowScanButton(settings.getBoolean("SETTING_SHOW_SCAN_BUTTON", true));
            setting.setActivateMultiProduct(settings.getBoolean("SETTING_ACTIVATE_MULTIPRODUCT", false));
            setting.setShowMultiProductWhenShopping(settings.getBoolean("SETTING_SHOW_MULTIPRODUCT_WHEN_SHOPPING", true));



            // The count includes the header row because saveSettings stores the full list size;
            // for a header plus 3 products it is 4, and the loop below reads indices 1 to 3.
            final int max = settings.getInt("SETTING_NB_ITEMS", 0);
            if (debug)
                System.out.println("Nombre d'éléments dans la liste: " + max);

            //On récupère cette valeur qui permet de déterminer si l'utilisateur a le bouton retrait.
            final String mode=settings.getString("SETTING_SETTING_MODE", "COLLECTE");
            // Any value other than "COLLECTE" turns retrait mode on. saveSettings writes only
            // "RETRAIT" or "COLLECTE", and the default "COLLECTE" selects MagasinageItemsBO.
            setting.setModeRetrait(!mode.equals("COLLECTE"));
            if (setting.isModeRetrait())
                items= new CollecteItemsBO();
            else
                items= new MagasinageItemsBO();

            // A fresh list, so rows loaded earlier are not kept.
            final ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String, String>>();

            // On recrée la premiere ligne contenant le label du listview
            HashMap<String, String> map = new HashMap<String, String>();
            // The header row takes its labels from string resources; its empty parent_partNumber
            // and quantity_unitaire keep it from matching a real product key.
            map.put("partNumber", getString(R.string.listitem_label_partnumber));
            map.put("parent_partNumber", "");
            map.put("partNumberFormatted", getString(R.string.listitem_label_partnumber));
            map.put("price", getString(R.string.listitem_label_price));
            map.put("quantity", getString(R.string.listitem_label_quantity));
            map.put("quantity_unitaire", "");
            map.put("box", getString(R.string.listitem_label_box));
            map.put("shield", getString(R.string.listitem_label_shield));
            map.put("titre", getString(R.string.listitem_label_titre));
            map.put("name", getString(R.string.listitem_label_name));
            map.put("RETRAIT", "0");
            map.put("IN_STOCK", "0");
            // The header gets order 0, while saved rows default to MAX_ITEMS minus their index.
            map.put("ORDER_INITIAL", String.valueOf(0));

            list.add(map);

            // Get items preferences if exists
            for (int i = 1; i < max; i++) {
                final HashMap<String, String> map1 = new HashMap<String, String>();
                // Every row is read under keys built from its field name plus its index, such as
                // "price_3".
                map1.put("partNumber", settings.getString("partNumber_" + i, ""));

                // Rows whose saved partNumber is empty are skipped, so the loaded list can be
                // shorter than max minus one.
                if (!map1.get("partNumber").equals("")){
                    // A row with no saved parent becomes its own parent. MagasinageItemsBO.isExist
                    // only finds rows whose partNumber equals parent_partNumber.
                    if (settings.getString("parent_partNumber_" + i, "").equals(""))
                        map1.put("parent_partNumber", map1.get("partNumber"));
                    else
                        map1.put("parent_partNumber", settings.getString("parent_partNumber_" + i, ""));
                    map1.put("partNumberFormatted", settings.getString("partNumberFormatted_" + i, ""));
                    map1.put("price", settings.getString("price_" + i, ""));
                    map1.put("quantity", settings.getString("quantity_" + i, ""));
                    map1.put("quantity_unitaire", settings.getString("quantity_unitaire_" + i, ""));
                    map1.put("box", settings.getString("box_" + i, ""));
                    map1.put("shield", settings.getString("shield_" + i, ""));
                    map1.put("titre", settings.getString("titre_" + i, ""));
                    map1.put("name", settings.getString("name_" + i, ""));
                    map1.put("RETRAIT", settings.getString("RETRAIT_" + i, "0"));
                    map1.put("IN_STOCK", settings.getString("IN_STOCK_" + i, ""));
                    // With no saved order, row 1 gets MAX_ITEMS-1 and row 2 gets MAX_ITEMS-2, so
                    // earlier rows get larger values.
                    map1.put("ORDER_INITIAL", settings.getString("ORDER_INITIAL_" + i, String.valueOf(MAX_ITEMS - i)));
                    map1.put("image", settings.getString("image_" + i, ""));

                    list.add(map1);
                }
            }

            // The new list replaces whatever the freshly created model held; the header sits at
            // position 0.
            items.setListItem(list);

        } catch (Exception e) {
            // Any exception stops loading at that point; fields already set keep their new values,
            // and `items` may still be the new empty model or, if the error came before it was
            // created, the previous one.
            Log.e("myIkea", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Sauvegarde des parametres
     */
    public void saveSettings() {
        try {
            Log.i("myIkea", "--- Saving general parameters: ---");
            // Same file as loadSettings, so each key written here is read back there.
            SharedPreferences settings = getSharedPreferences("myIkeaList", Context.MODE_PRIVATE);
            // Declared outside the inner try so the finally block can reach it.
            SharedPreferences.Editor editor = null;
            try {
                editor = settings.edit();
                editor.putString("COUNTRY", setting.getCountry());
                editor.putString("LANGUAGE", setting.getLanguage());
                editor.putString("STORE", setting.getStore());
                editor.putString("SETTING_STORE_NAME", setting.getStoreName());

                editor.putBoolean("SETTING_CHRONO_ORDER", setting.isChronoOrder());
                editor.putBoolean("SETTING_STOCK_IN_COLOR", setting.isStockColor());

                editor.putString("SETTING_LANGUAGE_TRANSLATION", setting.getLanguageTranslation());
                editor.putString("SETTING_LANGUAGE_TRANSLATION_STORE", setting.getLanguageTranslationStore());
                editor.putBoolean("SETTING_TRANSLATION_ACTIVATE", setting.isLanguageTranslationActivate());

                // Saves the full list size, header included; loadSettings relies on this when it
                // starts reading at index 1.
                editor.putInt("SETTING_NB_ITEMS", items.getListItem().size());
                //Mise à jour du bouton mode retrait
                if (setting.isModeRetrait())
                    editor.putString("SETTING_SETTING_MODE", "RETRAIT") ;
                else
                    editor.putString("SETTING_SETTING_MODE", "COLLECTE");
                editor.putBoolean("SETTING_SHOW_SCAN_BUTTON", setting.isShowScanButton());
                editor.putBoolean("SETTING_ACTIVATE_MULTIPRODUCT", setting.isActivateMultiProduct());
                editor.putBoolean("SETTING_SHOW_MULTIPRODUCT_WHEN_SHOPPING", setting.isShowMultiProductWhenShopping());
                // The loop below starts at 1 so the resource-label header row is never persisted.
                if (debug)
                    System.out.println("Nombre d'éléments dans la liste de preferences= " + items.getListItem().size());
                //On ignore le premier element pour ne pas enregister la premiere ligne
                for (int i = 1; i < items.getListItem().size(); i++) {
                    if (debug)
                        System.out.println("Enregistrement de partNumber_"+ i + "-"+items.getListItem().get(i).get("partNumber"));
                    // Indices match list positions, so row i is written under "partNumber_i" and
                    // the rest of its fields under the same suffix.
                    editor.putString("partNumber_" + i, items.getListItem().get(i).get("partNumber"));
                    editor.putString("partNumberFormatted_" + i, items.getListItem().get(i).get("partNumberFormatted"));
                    editor.putString("parent_partNumber_" + i, items.getListItem().get(i).get("parent_partNumber"));
                    editor.putString("price_" + i, items.getListItem().get(i).get("price"));
                    editor.putString("quantity_" + i, items.getListItem().get(i).get("quantity"));
                    editor.putString("quantity_unitaire_" + i, items.getListItem().get(i).get("quantity_unitaire"));
                    editor.putString("box_" + i, items.getListItem().get(i).get("box"));
                    editor.putString("shield_" + i, items.getListItem().get(i).get("shield"));
                    editor.putString("titre_" + i, items.getListItem().get(i).get("titre"));
                    editor.putString("name_" + i, items.getListItem().get(i).get("name"));
                    editor.putString("image_" +i,items.getListItem().get(i).get("image"));
                    // A missing stock flag is stored as an empty string; loadSettings also
                    // defaults IN_STOCK to "".
                    if (items.getListItem().get(i).get("IN_STOCK")==null)
                        editor.putString("IN_STOCK_" + i,"");
                    else
                        editor.putString("IN_STOCK_" + i,items.getListItem().get(i).get("IN_STOCK"));
                    editor.putString("RETRAIT_" + i, items.getListItem().get(i).get("RETRAIT"));
                    // Writing the current ORDER_INITIAL means the next load keeps this order
                    // instead of falling back to the MAX_ITEMS-based default.
                    editor.putString("ORDER_INITIAL_" + i, items.getListItem().get(i).get("ORDER_INITIAL"));
                }
            } finally {
                // The commit runs in finally, so fields put before an exception in the loop are
                // still written.
                Log.i("myIkea", "commit()");
                editor.commit();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the shared static bean, not a copy; changes made through it show up everywhere.
     */
    public static SettingsBean getSetting() {
        return setting;
    }

    /**
     * Replaces the shared bean for every activity; the list model keeps reading flags from
     * whichever bean is current.
     */
    public static void setUser(SettingsBean i) {
        setting = i;
    }

    /**
     * Linear search for the first findIt entry whose part number equals the argument; returns its
     * index, or -1 if none matches. The product and its stock must be non-null.
     */
    private int find(final ProductBean product, final String partNumber){
        int pos=-1;
        //nous allons rechercher le positionnement du partnumber
        for (int j = 0; j < product.getStock().getFindIt().size(); j++) {
            if (partNumber.equals(product.getStock().getFindIt().get(j).getPartNumber())) {
                pos=j;
                break;
            }
        }
        return pos;
    }

    /**
     * Trouve la valeur de la box/shelf crée une extention de la methode précédente
     */
    public String[] getValuesBoxShield(final ProductBean product, final String partNumber){
        // A null product or stock skips the search and gives position -1, which the overload then
        // handles.
        int position=product == null || product.getStock() == null ? -1 : find(product,partNumber);
        return getValuesBoxShield(product,position);
    }

    /**
     * Trouve la valeur de la box/shelf lors d'un scanning
     */
    public String[] getValuesBoxShield(final ProductBean product,final int position) {
        // Starts from the not-sold pair, which is what callers get unless the product is marked as
        // sold in store.
        final String[] ar = {getString(R.string.label_not_sold_1),getString(R.string.label_not_sold_2)};
        // Only the exact string "true" counts as sold in store.
        if (product != null && product.getStock() != null && product.getStock().getIsSoldInStore() != null && product.getStock().getIsSoldInStore().equals("true")) {

            // Sold in store but the part number has no findIt entry: both strings become empty.
            if (position == -1) {
                ar[0] = "";
                ar[1] = "";
                //Effacer l'ensemble des deux valeurs
            } else {
                // Zero available stock is checked before the location type, so an out-of-stock
                // item shows the no-stock pair even if it has a box and shelf.
                if (product.getStock().getAvailableStock().equals("0")) {
                    ar[0] = getString(R.string.label_no_stock_1);
                    ar[1] = getString(R.string.label_no_stock_2);
                } else {
                    // CONTACT_STAFF gives the staff labels and BOX_SHELF gives the real box and
                    // shelf values; any other type gives the market label.
                    if (product.getStock().getFindIt().get(position).getType().equals("CONTACT_STAFF")) {
                        ar[0] = getString(R.string.label_contact_staff_1);
                        ar[1] = getString(R.string.label_contact_staff_2);
                    } else if (product.getStock().getFindIt().get(position).getType().equals("BOX_SHELF")) {
                        ar[0] = product.getStock().getFindIt().get(position).getBox();
                        ar[1] = product.getStock().getFindIt().get(position).getShelf();
                    } else {
                        ar[0] = getString(R.string.label_market);
                        // A single space rather than an empty string.
                        ar[1] = " ";
                    }
                }

            }
        } else {
            // Not sold in store, or stock data missing: returns the not-sold pair.
            ar[0] = getString(R.string.label_not_sold_1);
            ar[1] = getString(R.string.label_not_sold_2);
        }
        return ar;
    }

    /**
     * Positionne la valeur du stock disponible
     *
     * @param stock : nombre de produit disponible
     * @param tvid  : id du textview correspondant
     */
    public void setAvability(final String stock, final int tvid) {
        // Each "%s" in the message is replaced by the stock count.
        final String message = getString(R.string.message_available_info); // Message d'information, "%s" remplacé par le stock
        final TextView col1 = (TextView) findViewById(tvid);
        // Does nothing if the view id is not found in the current layout.
        if (col1 != null && message != null) {
            // A null stock is shown as 0 but leaves the text colour unchanged.
            if (stock == null) {
                col1.setText(message.replace("%s", "0"));
            } else {
                col1.setText(message.replace("%s", stock));
                try {
                    // Red only when the stock parses to zero; a non-numeric stock still shows its
                    // text, and the NumberFormatException leaves the colour as it was.
                    if (Integer.valueOf(stock) == 0)
                        col1.setTextColor(getResources().getColor(R.color.Red));
                    else
                        col1.setTextColor(getResources().getColor(R.color.Black));
                } catch (NumberFormatException ex) {
                }
            }
        }
    }

}
