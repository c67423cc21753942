/*
 * Shows and edits the user's settings: a country/language spinner, a store spinner for the chosen
 * pair, a translation-language spinner and several option checkboxes, all filled from `setting`
 * after `loadSettings`. Spinner listeners write country, language, store and translation language
 * into `setting` as soon as they change, and choosing a country also rebuilds the store list in
 * place. The checkbox listeners only enable dependent widgets and report to the tracker. Checkbox
 * states are copied into `setting` only when OK is pressed, which then calls `saveSettings` and
 * finishes with RESULT_OK. Cancel calls `loadSettings` and finishes with RESULT_CANCELED.
 */
package org.zentenor.mobisolutions.applib.myikealist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zentenor.ikea.android.IkeaCountryLangueStores;
import org.zentenor.ikea.android.IkeaListStoreByLangue;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils;

/**
 * The Class SettingsActivity.
 */
public abstract class SettingsActivity extends PreferencesUtils implements
		Constantes {

	Spinner countrySP;
	Spinner storeSP;
	CheckBox stockColorCB;
	CheckBox chronoOrderCB;
	CheckBox activateMultiProductCB;
	CheckBox showMultiProductWhenShoppingCB;

	Button btOK;
	Button btAnnuler;

	/**
	 * Country descriptions shown by the country spinner, in the same order as the list returned by
	 * `countryLangueStores`.
	 */
	List<String> lCountry = new ArrayList<String>();
	/**
	 * Store names backing `adapterStore`; it is cleared and refilled in place, so the adapter
	 * keeps pointing at this same list object.
	 */
	List<String> lStore = new ArrayList<String>();
	List<String> lLanguageDescription = new ArrayList<String>();
	/**
	 * Index-aligned with `lCountry`: each position holds a one-entry map from country code to
	 * language code, so one country code can appear at several positions with different languages.
	 */
	List<HashMap<String, String>> lCountryCode = new ArrayList<HashMap<String, String>>();
	LinkedHashMap<String, List<CountryLangueBean>> listLang = null;

	ArrayAdapter<String> adapterCountry;
	ArrayAdapter<String> adapterStore;
	ArrayAdapter<String> adapterLanguage;
	Spinner languageSP;
	CheckBox cbLanguage;

	IkeaCountryLangueStores countryLangueStores = new IkeaCountryLangueStores();

	/** The i selected country. */
	int iSelectedCountry = 0;
	/** The i selected store. */
	int iSelectedStore = 0;
	/** The i selected language. */
	int iSelectedLanguage = 0;

	/** 
	 * Method called at the creation of the activity.
	 * 
	 * @see PreferencesUtils#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		loadSettings();

		countrySP = (Spinner) findViewById(R.id.spCountry);
		storeSP = (Spinner) findViewById(R.id.spStore);

		// One spinner entry is built per country/language bean, and the saved pair is found while
		// the lists are filled.
		List<CountryLangueBean> arCountry = countryLangueStores.getList();

		for (int i = 0; i < arCountry.size(); i++) {
			lCountry.add(arCountry.get(i).getsDescription());

			HashMap<String, String> map = new HashMap<String, String>();
			map.put(arCountry.get(i).getsCountryCode(), arCountry.get(i)
					.getsLanguageCode());
			lCountryCode.add(map);

			// The match needs both the country code and the language code; if nothing matches, the
			// selection stays at 0, and if several match, the last one wins.
			if (arCountry.get(i).getsCountryCode().equals(setting.getCountry())
					&& arCountry.get(i).getsLanguageCode()
							.equals(setting.getLanguage())) {
				iSelectedCountry = i;
			}
		}

		adapterCountry = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lCountry);
		adapterCountry
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySP.setAdapter(adapterCountry);
		countrySP.setSelection(iSelectedCountry);

		countrySP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				onChangeCountry();
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
				// Do nothing.
			}
		});

		// Stores come from the bean of the saved country/language pair; if no bean matches,
		// `lStore` stays empty and the store spinner has no entries.
		CountryLangueBean lLangueBean = countryLangueStores
				.getCountryLangueBean(setting.getCountry(),
						setting.getLanguage());

		if (lLangueBean != null) {
			lStore.clear();
			for (int i = 0; i < lLangueBean.getsLocalStore().size(); i++) {
				lStore.add(lLangueBean.getsLocalStore().get(i).getStoreName());

				// The saved store is matched by store code, not by name; with no match, the first
				// store (index 0) is preselected.
				if (lLangueBean.getsLocalStore().get(i).getStoreCode()
						.equals(setting.getStore())) {
					iSelectedStore = i;
				}
			}
		}

		adapterStore = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lStore);
		adapterStore
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		storeSP.setAdapter(adapterStore);
		storeSP.setSelection(iSelectedStore);

		storeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				onChangeStore();
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
				// Do nothing.
			}
		});

		IkeaListStoreByLangue lang = new IkeaListStoreByLangue();

		listLang = lang.getList();
		// The field is replaced by the list from `IkeaListStoreByLangue` before `adapterLanguage`
		// is built, so the adapter wraps this new list.
		lLanguageDescription = lang.getLanguesDescription();

		// Unlike the country loop, this one stops at the first description equal to the saved
		// translation language.
		for (int i = 0; i < lLanguageDescription.size(); i++) {
			if (lLanguageDescription.get(i).equals(
					setting.getLanguageTranslation())) {
				iSelectedLanguage = i;
				Log.d("myIkea", "Language selected = " + iSelectedLanguage);
				break;
			}
		}

		adapterLanguage = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, lLanguageDescription);
		adapterLanguage
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		languageSP = (Spinner) findViewById(R.id.spLanguage);
		cbLanguage = (CheckBox) findViewById(R.id.cbLanguage);
		// `setChecked` runs before the listener is attached, so the listener does not fire here;
		// that is why the spinner's enabled state is set explicitly just below.
		cbLanguage.setChecked(setting.isLanguageTranslationActivate());
		cbLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				languageSP.setEnabled(isChecked);
				setTrackerCheckBox(getApplicationContext(), "settings",
						"traduction", isChecked);
			}
		});

		if (setting.isLanguageTranslationActivate()) {
			languageSP.setEnabled(true);
		} else {
			languageSP.setEnabled(false);
		}
		languageSP.setAdapter(adapterLanguage);
		languageSP.setSelection(iSelectedLanguage);

		languageSP
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Reads the spinner's current position, which indexes
						// `lLanguageDescription` because the adapter wraps that same list.
						int langPos = languageSP.getSelectedItemPosition();
						setting.setLanguageTranslation(lLanguageDescription
								.get(langPos));
					}

					@Override
					public void onNothingSelected(AdapterView parent) {
						// Do nothing.
					}
				});

		// This checkbox and those below only report changes to the tracker; their values reach
		// `setting` only in the OK handler.
		stockColorCB = (CheckBox) findViewById(R.id.stockColorCB);
		stockColorCB.setChecked(setting.isStockColor());
		stockColorCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setTrackerCheckBox(getApplicationContext(), "settings",
						"stockcolor", isChecked);
			}
		});

		chronoOrderCB = (CheckBox) findViewById(R.id.chronoOrderCB);
		chronoOrderCB.setChecked(setting.isChronoOrder());
		chronoOrderCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setTrackerCheckBox(getApplicationContext(), "settings",
						"chronoorder", isChecked);
			}
		});

		CheckBox cbShowScanButton = (CheckBox) findViewById(R.id.cbShowScanButton);
		cbShowScanButton.setChecked(setting.isShowScanButton());
		cbShowScanButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setTrackerCheckBox(getApplicationContext(), "settings",
						"showscan", isChecked);
			}
		});

		activateMultiProductCB = (CheckBox) findViewById(R.id.cbActivateMultiProduct);
		// The initial `setChecked` happens before this listener exists, so the listener cannot run
		// before `showMultiProductWhenShoppingCB` is assigned below.
		activateMultiProductCB.setChecked(setting.isActivateMultiProduct());
		activateMultiProductCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton view,
							boolean isChecked) {
						// The shopping checkbox can be changed only while multi-product is
						// activated.
						showMultiProductWhenShoppingCB.setEnabled(isChecked);
						setTrackerCheckBox(getApplicationContext(),
								"settings", "activatemultiproduct",
								isChecked);
					}
				});

		showMultiProductWhenShoppingCB = (CheckBox) findViewById(R.id.cbShowMultiProductWhenShopping);
		showMultiProductWhenShoppingCB.setChecked(setting
				.isShowMultiProductWhenShopping());
		// Matches the enabled state to the saved multi-product flag, because the listener above
		// did not fire for the initial value.
		showMultiProductWhenShoppingCB.setEnabled(setting
				.isActivateMultiProduct());
		showMultiProductWhenShoppingCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setTrackerCheckBox(getApplicationContext(),
								"settings",
								"showmultiproductwhenshopping", isChecked);
					}
				});

		btOK = (Button) findViewById(R.id.btOK);
		btOK.setOnClickListener(new View.OnClickListener() {

			/** 
			 * This method is called when the validate button is pressed.
			 * 
			 * @see View.OnClickListener#onClick(View)
			 */
			@Override
			public void onClick(View v) {
				// Without a store the activity stays open and only shows a notification; no
				// setting is saved.
				if (setting.getStore() == null) {
					setNotification(getApplication().getApplicationContext(), "Store should be selected");
				} else {
					// The `finally` block saves, sets the result and finishes even if copying a
					// checkbox throws; such an exception still propagates afterwards.
					try {
					CheckBox cbStockColor = (CheckBox) findViewById(R.id.stockColorCB);
					setting.setStockColor(cbStockColor.isChecked());

					CheckBox cbChronoOrder = (CheckBox) findViewById(R.id.chronoOrderCB);
					setting.setChronoOrder(cbChronoOrder.isChecked());

					CheckBox cbShowScanButton = (CheckBox) findViewById(R.id.cbShowScanButton);
					setting.setShowScanButton(cbShowScanButton.isChecked());

					CheckBox cbLanguage = (CheckBox) findViewById(R.id.cbLanguage);
					setting.setLanguageTranslationActivate(cbLanguage
							.isChecked());

					CheckBox cbActivateMultiProduct = (CheckBox) findViewById(R.id.cbActivateMultiProduct);
					setting.setActivateMultiProduct(cbActivateMultiProduct
							.isChecked());

					// Uses the field, which refers to the same view found by id in `onCreate`.
					setting.setShowMultiProductWhenShopping(showMultiProductWhenShoppingCB
							.isChecked());
					} finally {
						saveSettings();
						setResult(RESULT_OK);
						finish();						
					}

				}
			}
		});

		btAnnuler = (Button) findViewById(R.id.btCancel);
		btAnnuler.setOnClickListener(new View.OnClickListener() {

			/** 
			 * This method is called when the cancel button is pressed.
			 * 
			 * @see View.OnClickListener#onClick(View)
			 */
			public void onClick(View v) {
				// Unlike OK, nothing is saved here; `loadSettings` runs again before the activity
				// finishes.
				loadSettings();
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		// The version code of this package is shown; if the package lookup fails, the stack trace
		// is printed and the version text is left unset.
		PackageManager manager = getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			setTextView(R.id.tvVersion, "Version: " + info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * On change country.
	 */
	public void onChangeCountry() {
		// -1 means the current store was not found among the new country's stores.
		int iPositionStore = -1;
		int countryPos = countrySP.getSelectedItemPosition();

		// The selected spinner position indexes `lCountryCode` because both lists were filled in
		// the same loop.
		HashMap<String, String> map = lCountryCode.get(countryPos);

		String sCodePays = "";
		String sCodeLangue = "";
		Iterator<Map.Entry<String, String>> iter = map.entrySet()
				.iterator();
		// Each map holds exactly one entry, so only the first entry is read; country and language
		// are written to `setting` at once.
		if (iter.hasNext()) {
			Map.Entry<String, String> mEntry = iter.next();
			sCodePays = mEntry.getKey();
			sCodeLangue = mEntry.getValue();
			setting.setCountry(sCodePays);
			setting.setLanguage(sCodeLangue);
		}

		CountryLangueBean lLangueBean = countryLangueStores
				.getCountryLangueBean(sCodePays, sCodeLangue);
		// Clearing and refilling the list in place lets `notifyDataSetChanged` below refresh the
		// store spinner without a new adapter.
		lStore.clear();
		for (int i = 0; i < lLangueBean.getsLocalStore().size(); i++) {
			// Keeps the previous store if its code also exists for the new country. For example,
			// if the saved store code sits at index 2 of the new list, the store position becomes
			// 2 and the code and name are rewritten from that bean.
			if (lLangueBean.getsLocalStore().get(i).getStoreCode()
					.equals(setting.getStore())) {
				iPositionStore = i;
				setting.setStore(lLangueBean.getsLocalStore().get(i)
						.getStoreCode());
				setting.setStoreName(lLangueBean.getsLocalStore().get(i)
						.getStoreName());
			}
			
			lStore.add(lLangueBean.getsLocalStore().get(i).getStoreName());
		}
		
		// Otherwise the first store of the new country is selected and saved; this needs the bean
		// to have at least one store.
		if (iPositionStore == -1) {
			iPositionStore = 0;
			setting.setStore(lLangueBean.getsLocalStore().get(0).getStoreCode());
			setting.setStoreName(lLangueBean.getsLocalStore().get(0).getStoreName());			
		}

		adapterStore.notifyDataSetChanged();
		// The store spinner is moved to the kept or fallback position.
		storeSP.setSelection(iPositionStore, true);

	}

	/**
	 * On change store.
	 */
	public void onChangeStore() {
		// Country and language are read again from the country spinner so that the store index
		// below points into the same bean's store list.
		int countryPos = countrySP.getSelectedItemPosition();

		HashMap<String, String> map = lCountryCode.get(countryPos);

		String sCodePays = "";
		String sCodeLangue = "";
		Iterator<Map.Entry<String, String>> iter = map.entrySet()
				.iterator();
		if (iter.hasNext()) {
			Map.Entry<String, String> mEntry = iter.next();
			sCodePays = mEntry.getKey();
			sCodeLangue = mEntry.getValue();
			setting.setCountry(sCodePays);
			setting.setLanguage(sCodeLangue);
		}

		CountryLangueBean lCountryLangueBean = countryLangueStores
				.getCountryLangueBean(sCodePays, sCodeLangue);

		// The store spinner position indexes `getsLocalStore()` directly, because `lStore` was
		// filled from that list in the same order.
		setting.setStore(lCountryLangueBean.getsLocalStore()
				.get(storeSP.getSelectedItemPosition()).getStoreCode());
		setting.setStoreName(lCountryLangueBean.getsLocalStore()
				.get(storeSP.getSelectedItemPosition()).getStoreName());
	}

	/** 
	 * Method called to create the menu.
	 * 
	 * @see PreferencesUtils#onCreateOptionsMenu(Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_settings, menu);

		// Returning true shows the menu inflated above.
		return true;
	}

	/** 
	 * Method to refresh the menu.
	 * 
	 * @see PreferencesUtils#onPrepareOptionsMenu(Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Always returns true, so the menu stays shown without changes.
		return true;
	}

	/** 
	 * Method called when menu options are selected.
	 * 
	 * @see PreferencesUtils#onOptionsItemSelected(MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.menu_about) {

			// The About dialog offers a Donate button, which calls `donate` with this activity,
			// and an OK button that only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setNegativeButton(getString(R.string.donate),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							donate(SettingsActivity.this);

						}
					});

			builder.setPositiveButton(
					getString(R.string.alert_dialog_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// do nothing...
						}
					});

			builder.setMessage(getString(R.string.label_about)).setCancelable(
					true);
			AlertDialog alert = builder.create();
			alert.show();

		}
		// Returns true for every item, including items other than About.
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Tracking starts and stops with the activity's visible lifetime, and only when an
		// `EasyTracker` instance is returned.
		if (EasyTracker.getInstance(this) != null) {
			EasyTracker.getInstance(this).activityStart(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (EasyTracker.getInstance(this) != null) {
			EasyTracker.getInstance(this).activityStop(this);
		}
	}
}
