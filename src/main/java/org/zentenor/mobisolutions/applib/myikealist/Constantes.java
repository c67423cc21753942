/*
 * Shared constant names for the list application: preference keys, menu action ids, keys for list
 * rows and intent extras, request and result codes, and search extras. Classes implement the
 * interface to use these names without qualifying them. For example, the search screen uses KEY
 * both as a map key for a result row and as the extra that carries a part number between screens.
 */
package org.zentenor.mobisolutions.applib.myikealist;

/**
 * Interface of constants used in application
 */
public interface Constantes {
	public static final String APP_NAME = "myIkeaList";
	public static final String APP_NAME_GENERAL = "myIkeaList";
	public static final String CACHE_LOCATION = "MyIkeaListCache";
	public static final String TAG = "myIkea";
	public static final String IN_STOCK = "IN_STOCK";
	public static final String ORDER_INITIAL = "ORDER_INITIAL";
	/**
	 * MODE_RETRAIT and RETRAIT hold the same string, so any comparison by value treats them as
	 * equal.
	 */
	public static final String MODE_COLLECTE = "COLLECTE";
	public static final String MODE_RETRAIT = "RETRAIT";
	public static final String RETRAIT = "RETRAIT";
	public static final String LICENCE = "YOUR_LICENSING_PUBLIC_KEY";
	//Setting names
	public static final String SETTING_TRANSLATION_ACTIVATE = "SETTING_TRANSLATION_ACTIVATE";
	public static final String SETTING_LANGUAGE_TRANSLATION = "SETTING_LANGUAGE_TRANSLATION";
	public static final String SETTING_LANGUAGE_TRANSLATION_STORE = "SETTING_LANGUAGE_TRANSLATION_STORE";
	/**
	 * Preferences are stored under the string value, which has a single SETTING prefix, not under
	 * the constant's name.
	 */
	public static final String SETTING_SETTING_NB_ITEMS = "SETTING_NB_ITEMS";
	public static final String SETTING_SHOW_SCAN_BUTTON = "SETTING_SHOW_SCAN_BUTTON";
	public static final String SETTING_STOCK_IN_COLOR = "SETTING_STOCK_IN_COLOR";
	public static final String SETTING_SETTING_MODE = "SETTING_SETTING_MODE";
	public static final String SETTING_CHRONO_ORDER = "SETTING_CHRONO_ORDER";
	/**
	 * These three values have no SETTING_ prefix, unlike the other keys in this group.
	 */
	public static final String SETTING_COUNTRY = "COUNTRY";
	public static final String SETTING_LANGUAGE = "LANGUAGE";
	public static final String SETTING_STORE = "STORE";
	public static final String SETTING_ACTIVATE_MULTIPRODUCT = "SETTING_ACTIVATE_MULTIPRODUCT";
	public static final String SETTING_SHOW_MULTIPRODUCT_WHEN_SHOPPING = "SETTING_SHOW_MULTIPRODUCT_WHEN_SHOPPING";
	public static final String SETTING_STORE_NAME = "SETTING_STORE_NAME";	
	
	//Menu
	public static final int MENU_LIST_ACTION_REFRESH = 0;
	/**
	 * The action ids are consecutive, starting at 0 for refresh.
	 */
	public static final int MENU_LIST_ACTION_EXPORT = 1;
	public static final int MENU_LIST_ACTION_CLEAR = 2;
		
	//Variables de la liste
	public static final String QTE = "quantity";
	public static final String QTE_UNITAIRE = "quantity_unitaire";
	/**
	 * The same string names a part number in a row map and in an intent extra, so a row's value
	 * can be copied into an extra under one name.
	 */
	public static final String KEY = "partNumber";
	public static final String KEY_FORMATTED = "partNumberFormatted";	
	public static final String BOX = "box";
	public static final String TITLE = "titre";
	public static final String DESCRIPTION = "description";
	public static final String CALLER = "caller";
	public static final String KEY_PARENT = "parent_partNumber";
	public static final String PRICE = "price";
	public static final String PROBABILITY = "probability";
	public static final String IMAGE = "image";
	
	//Variable de recherche IKEA
	public static final String NAME = "name";	
	public static final String SHIELD = "shield";	
	
	//Data
	public static final int MAX_ITEMS = 9999;
	
	//INTENT
	public static final int INTENT_SCAN = 0;
	/**
	 * These request codes go to startActivityForResult and come back as requestCode; the search
	 * screen only handles INTENT_DETAIL.
	 */
	public static final int INTENT_SETTINGS = 1;
	public static final int INTENT_DETAIL = 2;
	public static final int INTENT_SEARCH = 3;
	
	//Result from intent
	public static final int RESULT_ADD = 0;
	/**
	 * These result codes come back from the detail screen: RESULT_ADD returns the chosen part
	 * number to the caller, and RESULT_SEARCH starts a new search.
	 */
	public static final int RESULT_SEARCH = 1;
	
	//Search
	public static final String SEARCH_ARG="search_arg";
	/**
	 * A search runs at creation only when this extra equals "search" and SEARCH_ARG is not empty.
	 */
	public static final String SEARCH_MODE = "search_mode";

}
