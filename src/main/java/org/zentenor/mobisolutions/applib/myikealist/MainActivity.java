/*
 * Drives the main shopping-list screen. A part number arrives from the barcode scanner, the manual
 * entry field or a search result, and handlePartnerCode normalizes it. The code then either
 * updates a row already in the list or is fetched in the background by RetreiveFeedTask, whose
 * onPostExecute builds rows with addProduct and merges them through items.refresh. Rows are string
 * maps whose first entry acts as a header, and setListAchat recomputes the totals and rebinds the
 * ListView after each change. The screen has two modes chosen by setting.isModeRetrait():
 * shopping, backed by MagasinageItemsBO, and pick-up, backed by CollecteItemsBO. Switching mode
 * swaps the items object but keeps the same row list, and the connected flag, kept current by a
 * connectivity receiver, gates server refreshes and the choice of row menu.
 */
package org.zentenor.mobisolutions.applib.myikealist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.millennialmedia.android.MMSDK;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.zentenor.ikea.android.beans.product.FindItBean;
import org.zentenor.ikea.android.beans.product.ProductBean;
import org.zentenor.ikea.utils.IkeaFormatHelper;
import org.zentenor.mobisolutions.applib.myikealist.adapter.SpecialAdapter;
import org.zentenor.mobisolutions.applib.myikealist.beans.SettingsBean;
import org.zentenor.mobisolutions.applib.myikealist.bo.CollecteItemsBO;
import org.zentenor.mobisolutions.applib.myikealist.bo.MagasinageItemsBO;
import org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils;
import org.zentenor.mobisolutions.lib.NetworkUtils;
import org.zentenor.mobisolutions.librairies.utils.Utils;
import org.zentenor.mobisolutions.librairies.utils.date.TimeUtils;

public abstract class MainActivity extends PreferencesUtils implements Constantes {

	/**
	 * Filled in onCreate with the part-number label string, before the list is built.
	 */
	public static String ENTETE_LABEL = null;
	
	/**
	 * Snapshot of country, language, store, store name and translation settings, taken just before
	 * the settings screen opens. onActivityResult compares it with the returned settings to choose
	 * between a full reload and a simple redraw. It stays null until the settings menu is used.
	 */
	SettingsBean courant = null;
	 String label;
	long totalItems;
	double totalAmount;
	/**
	 * Network state read by refreshItems, onPrepareOptionsMenu and handleListMenuCollecte; set in
	 * onCreate and updated by mConnReceiver.
	 */
	boolean connected;
	/**
	 * Scan button; onResume shows or hides it, and each mode switch relabels it.
	 */
	Button mScan;
	Button btAddManual;

	/**
	 * Assigned by setListAchat; refreshItems returns early while it is still null.
	 */
	private ListView listAchatLV;

	/**
	 * The title is the mode's title resource followed by the store name, so it must be set again
	 * after loadSettings or after a mode switch.
	 */
	public void setAppTitle() {
		if(setting.isModeRetrait()){
			setTitle(getString(
					R.string.title_activity_collecte) + ", " + setting.getStoreName());
		}
		else{
			setTitle(getString( R.string.title_activity_magasinner)+ ", " + setting.getStoreName());
		}
	}

	/**
	 * Converts the ad width from density-independent pixels to physical pixels and compares it
	 * with the screen width. For example, 320 dp at a density of 2.0 gives 640 px, which fits a
	 * 720 px-wide screen but not a 600 px one.
	 */
	@Override
	protected boolean canFit(int adWidth) {
		int adWidthPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, adWidth, getResources()
				.getDisplayMetrics());
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return metrics.widthPixels >= adWidthPx;
	}

	/**
	 * Order matters here: settings are loaded before the title reads them, and setListAchat
	 * creates the list view that refreshItems looks for. connected is set just before refreshItems
	 * because refreshItems does nothing while it is false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Ads are initialized and shown only when the configuration lacks full functionality.
		if(!getConfiguration().isFullFonctionnality()){
			MMSDK.initialize(this);
			showAds(R.id.adViewSearch);
		}

		// Look for connection change (online/offline)
		registerReceiver(mConnReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));

		ENTETE_LABEL=getString(R.string.listitem_label_partnumber);


		loadSettings();
		setAppTitle();
		// The watcher reads this field, so it must be assigned before the listener is added below.
		text = (EditText) findViewById(R.id.partNumberEDT);
		setListAchat();




		text.addTextChangedListener(watcher);
		mScan = (Button) findViewById(R.id.addPartNumberBT);
		// Launches the ZXing scanner; its result comes back through onActivityResult.
		mScan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IntentIntegrator integrator = new IntentIntegrator(
						MainActivity.this);
				integrator.initiateScan();
				setTrackerButton(getApplicationContext(), "main", "action",
				"scan");
			}
		});

		btAddManual = (Button) findViewById(R.id.btAddManual);
		// Reads the typed code, hands it to handlePartnerCode, then clears the field whatever the
		// outcome.
		btAddManual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EditText partNumberEDT = (EditText) findViewById(R.id.partNumberEDT);
				String code = partNumberEDT.getText().toString();
				handlePartnerCode(code, false);
				partNumberEDT.setText("");
				setTrackerButton(getApplicationContext(), "main", "action",
				"manual");
			}
		});


		connected = NetworkUtils.isConnected(this);
		refreshItems();
	}


	/**
	 * Checked on every resume, so a scan-button setting changed in the settings screen takes
	 * effect on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(!setting.isShowScanButton())
			mScan.setVisibility(View.GONE);
		else
			mScan.setVisibility(View.VISIBLE);
		

	}

	/**
	 * Settings are saved first; unregisterReceiver pairs with the registerReceiver call in
	 * onCreate.
	 */
	@Override
	public void onDestroy() {
		saveSettings();
		setNotification(this, getString(R.string.settings_saved));
		// Unregister the BroadcastReceiver.
		unregisterReceiver(mConnReceiver);
		super.onDestroy();
	}

	/**
	 * A non-null scanResult means ZXing recognized the result as a scan. Otherwise the request and
	 * result codes decide among the detail, search and settings results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		IntentResult scanResult = IntentIntegrator.parseActivityResult(
				requestCode, resultCode, intent);
		if (scanResult != null) {
			if (resultCode == RESULT_OK && intent != null) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				if (contents != null) {
					// Only the first 8 characters are kept. A shorter code is passed through raw,
					// so handlePartnerCode rejects it with the non-conforming warning. A full code
					// is formatted, but handlePartnerCode strips the dots again, so formatting
					// does not change the lookup.
					String code = contents.substring(0, Math.min(8, contents.length()));
					handlePartnerCode(code.length() < 8 ? code : IkeaFormatHelper.getFormatted(code), false);
				}

			}

		} else {

			// The stock screen, started with INTENT_DETAIL, can ask for a product search; its
			// search_arg is forwarded to the search screen in search mode.
			if (requestCode == INTENT_DETAIL
					&& resultCode == RESULT_SEARCH) {

				Intent i = getIntentSearch();
				i.putExtra("search_mode", "search");
				if (intent != null)
					i.putExtra("search_arg",
							intent.getStringExtra("search_arg"));
				startActivityForResult(i, INTENT_SEARCH);
				setTrackerButton(getApplicationContext(), "main", "action",
				"product_search");
			}

			// A product picked in search is handled like a typed code.
			if (requestCode == INTENT_SEARCH
					&& resultCode == RESULT_OK) {
				Log.d("IKEA",
						"Selected key: "
								+ intent.getStringExtra("partNumber"));
				handlePartnerCode(intent.getStringExtra("partNumber"), false);
				setNotification(getApplicationContext(), "Ajout " + intent.getStringExtra("partNumber"));
			}

			if (requestCode == INTENT_SETTINGS
					&& resultCode == RESULT_OK) {
				// A full reload (settings reread, title reset, every row refetched) happens only
				// when the snapshot exists and something in it differs. That means a different
				// country, language, store or translation switch, or a different translation
				// language while translation was on. Otherwise the adapter is simply rebuilt.
				if (courant != null
						&& (!courant.getCountry().equals(setting.getCountry())
								|| !courant.getLanguage().equals(setting.getLanguage()) 
								|| !courant.getStore().equals(setting.getStore())
								|| courant.isLanguageTranslationActivate() != setting.isLanguageTranslationActivate()
								|| (courant.isLanguageTranslationActivate() && !courant.getLanguageTranslation().equals(setting.getLanguageTranslation())) 
								)) {
					loadSettings();
					setAppTitle();
					Log.d("myIkea", "Taille de la liste = " + items.size());
					Log.d("myIkea", "Appel au refresh...");
					refreshItems();
					Log.d("myIkea", "Fin du refresh...");
				} else {
					Log.d("myIkea",
							"On rafraîchi la liste si l'adaptateur a changé.");
					listAchatLV.invalidate();
					setListAchat();
				}
			}
		}

	}

	/**
	 * Refetches every product group from the server. Distinct parent_partNumber values are
	 * collected from list positions 1 onward, skipping the header at 0, and each is passed to
	 * handlePartnerCode with refresh set, which always starts a background fetch. For example,
	 * rows with parents A, A and B give two fetches. The fetches finish later, so the refresh
	 * notification appears when they start.
	 */
	public void refreshItems() {
		try {
			// Offline, nothing is fetched; the finally block still hides the progress bar.
			if (!connected)
				return;
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
			progressBar.setVisibility(View.VISIBLE);
			if (listAchatLV == null) return;

			List<String> keyParent = new ArrayList<String>();
			// Bounded by items.size() but reads rows through the list view, so it relies on
			// setListAchat having bound the adapter to the same row list.
			for (int i = 1; i < items.size(); i++) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) listAchatLV
						.getItemAtPosition(i);
				if (map != null && map.get("parent_partNumber") != null
						&& !keyParent.contains(map.get("parent_partNumber"))) {
					keyParent.add(map.get("parent_partNumber"));
				}
			}

			// Each key is formatted here, and handlePartnerCode strips the dots again.
			for (int j = 0; j < keyParent.size(); j++) {
				handlePartnerCode(
						IkeaFormatHelper.getFormatted(keyParent
								.get(j)), true);
			}
			setNotification(this, getString(R.string.refresh_list));
		} catch (Exception e) {
			// Any failure shows the generic error notification; the progress bar is hidden either
			// way.
			e.printStackTrace();
			setNotification(this, getString(R.string.error));
		} finally {
			ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar1);
			bar.setVisibility(View.GONE);
		}

	}

	/**
	 * Dots are removed first, so a formatted code and the raw digits find the same row, and codes
	 * under 8 characters only show a warning. In pick-up mode a user entry never reaches the
	 * server. A known row there either opens the pick dialog when RETRAIT is 1, or has its state
	 * flipped with reverseState. In shopping mode a known row goes to items.add, while an unknown
	 * code, or any refresh, starts RetreiveFeedTask.
	 */
	public void handlePartnerCode(String code, boolean refresh) {
		String s = code.replace(".", "");
		if (s.length() < 8) {
			setTextView(R.id.infoTV,
					getString(R.string.warning_code_non_conforme));
		} else {
			HashMap<String, String> item = items.isExist(s);
			if (setting.isModeRetrait() && !refresh) {
				if (item == null)
					setTextView(R.id.infoTV,
							getString(R.string.label_item_not_found));
				else {
					if (item.get("RETRAIT").equals("1")) {
						
						handleListMenuRetrait( item);
					} else {
						items.reverseState(item);
						setListAchat();
					}

				}
			} else {
				// This searching message is replaced by the result text on the local path, or
				// later by onPostExecute.
				setTextView(R.id.infoTV,
						getString(R.string.message_recherche_code).replace(
								"%s", s));
				if (item != null && !refresh) {
					Log.d("myIkea", "Item was found: " + s);
					setTextView(R.id.infoTV,
							getString(R.string.message_quantite_ajoutee)
							.replace("%s", item.get("titre")));
					items.add(item);
					setListAchat();
				} else {
					Log.i("myIkea", "Item " + s
							+ " was NOT found or refresh. We look to ikea server...");
					// The fetch receives the current settings; its result is merged in
					// onPostExecute.
					new RetreiveFeedTask(setting).execute(s);

				}
			}

		}
	}

	/**
	 * Fetching is done by the parent class; this subclass only turns the returned ProductBean into
	 * list rows when the fetch completes.
	 */
	class RetreiveFeedTask extends RetreiveProduct {

		private Exception exception;

		public  RetreiveFeedTask(SettingsBean setting) {
			super(setting);
		}

		@Override
		protected ProductBean doInBackground(String... params) {
			return super.doInBackground(params);
		}

		/**
		 * A null product changes nothing, not even the list. When the product has info,
		 * multi-product stock data (if the setting allows it) adds one row per findIt entry, and
		 * the product's own row is then always added or refreshed. Without info, a row already in
		 * the list is replaced by a zero-quantity placeholder, and an unknown product only gets a
		 * not-found message.
		 */
		protected void onPostExecute(ProductBean product) {
			
			if (product != null) {

				Log.d("myIkea", "onPostExecute: " + product.getPartNumber());

				if (product.getInfo() != null) {

					if (product.getInfo().getPartNumber() != null)
						Log.i("myIkea",
								"Product found: "
										+ product.getInfo().getPartNumber()
										.trim());

					HashMap<String, String> result = null;
					// With no stock data the info text is cleared, though the parent-row message
					// below overwrites it.
					if (product.getStock() == null) {
						setTextView(R.id.infoTV, "");
					} else {
						// isMultiProduct is compared as the string true, not as a boolean.
						if (product.getStock().getIsMultiProduct() != null
								&& product.getStock().getIsMultiProduct()
								.equals("true")  && setting.isActivateMultiProduct()) {
							if (product.getStock().getFindIt() != null) {
								for (int j = 0; j < product.getStock()
										.getFindIt().size(); j++) {
									result = addProduct(product, j);
									Log.d("myIkea",
											"onPostExecute - refresh du produit");
									// The boolean from items.refresh picks the refresh or the add
									// message; with several entries only the last message stays
									// visible.
									if (items.refresh(result))
										setTextView(
												R.id.infoTV,
												getString(
														R.string.label_item_refresh)
														.replace(
																"%s",
																result.get("titre")));
									else
										setTextView(
												R.id.infoTV,
												getString(
														R.string.label_item_add)
														.replace(
																"%s",
																result.get("titre")));
								}
							} else {
								Log.e("myIkea",
										"On ne sait pas d=terminer si on a affaire a un multiproduit.");
							}
						}
					}
					// Index -1 builds the parent row, which is merged even when sub-rows were
					// added above.
					result = addProduct(product, -1);
					if (items.refresh(result))
						setTextView(
								R.id.infoTV,
								getString(R.string.label_item_refresh)
								.replace("%s", result.get("titre")));
					else
						setTextView(
								R.id.infoTV,
								getString(R.string.label_item_add).replace(
										"%s", result.get("titre")));

				} else {
					Log.e("myIkea", "Product information not found.");
					// The placeholder is its own parent, so group refresh and removal still find
					// it. Its item_not_existing title is what the row menus check to block stock
					// and quantity actions.
					if(items.isExist(product.getPartNumber())!=null) {
						// on peux mettre à jour les informations ...
						Log.e("myIkea", "Notre produit est dans notre liste mais n'est pas trouvé.");
						HashMap<String, String> result = new HashMap<String, String>();
						result.put("partNumber",product.getPartNumber());
						result.put("parent_partNumber",product.getPartNumber());
						result.put("partNumberFormatted",
								IkeaFormatHelper.getFormatted(product
										.getPartNumber()));
						result.put("titre",
								getString(R.string.item_not_existing));
						result.put("quantity", "0");
						result.put("quantity_unitaire", "1");
						result.put("price", "0");
						result.put("box", getString(R.string.label_not_sold_1));
						result.put("shield", getString(R.string.label_not_sold_2));
						result.put("RETRAIT", "0");

						if (items.refresh(result))
							setTextView(
									R.id.infoTV,
									getString(R.string.label_item_refresh)
									.replace("%s", result.get("titre")));
						else
							setTextView(
									R.id.infoTV,
									getString(R.string.label_item_add).replace(
											"%s", result.get("titre")));
					}
					else {
						Log.e("myIkea", "onPostExecute - produit non trouvé.");
						setTextView(R.id.infoTV,
								getString(R.string.label_item_not_found));
					}
				}

				// The list is redrawn once, after all rows are merged.
				setListAchat();

			}
		}
	}


	/**
	 * Subclasses supply the intents for the search, settings, stock and product-detail screens.
	 */
	public abstract  Intent getIntentSearch();
	public abstract  Intent getIntentSettings();
	public abstract  Intent getIntentStock();
	public abstract  Intent getIntentInfoDetailActivity();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	
	/**
	 * Visibility follows the mode: shopping shows collect, settings, clear and search, while
	 * pick-up shows shop and pay. Refresh and search are disabled offline. This runs when the menu
	 * is prepared, which is why mode switches call invalidateOptionsMenu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		 MenuItem itemMagasiner = menu.findItem(R.id.menu_magasiner);
		 MenuItem itemCollecter = menu.findItem(R.id.menu_collecter);
		 MenuItem itemPayer = menu.findItem(R.id.menu_payer);
		 MenuItem itemSettings = menu.findItem(R.id.menu_settings);
		 MenuItem itemListClear = menu.findItem(R.id.menu_clear_list);
		 MenuItem itemListRefresh = menu.findItem(R.id.menu_refresh_list);
		 MenuItem itemRecherche = menu.findItem(R.id.menu_recherche);
		 itemMagasiner.setVisible(setting.isModeRetrait());
		 itemCollecter.setVisible(!setting.isModeRetrait());
		 itemPayer.setVisible(setting.isModeRetrait());
		 itemSettings.setVisible(!setting.isModeRetrait());
		 itemListClear.setVisible(!setting.isModeRetrait());
		 itemListRefresh.setEnabled(connected);
		 itemRecherche.setVisible(!setting.isModeRetrait());
		 itemRecherche.setEnabled(connected);

		return true;
	}

	/**
	 * Returns to shopping mode with the same row list. When clearState is true, pick-up state is
	 * cleared through the old items object before a MagasinageItemsBO takes over the list.
	 */
	public void goToMagasinage(boolean clearState){
		setting.setModeRetrait(false);
		setAppTitle();
		ArrayList<HashMap<String, String>> fListItem = items.getListItem();
		if(clearState)
			items.clearState();
		
		items = new MagasinageItemsBO();
		items.setListItem(fListItem);
		setListAchat();
		btAddManual.setText(getString(R.string.menu_btadd_magasinner));
		mScan.setText(getString(R.string.menu_btscan_magasinner));
		ActivityCompat.invalidateOptionsMenu(this);
	}
	
	/**
	 * Each branch starts a screen or shows a dialog; the method always returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		// Search opens empty; a picked product returns through onActivityResult with
		// INTENT_SEARCH.
		if (item.getItemId() == R.id.menu_recherche) {


			Intent i = getIntentSearch();
			i.putExtra("search_mode", "open");
			i.putExtra("search_arg", "");
			i.putExtra("caller", "MainActivity");
			startActivityForResult(i, INTENT_SEARCH);
			setTrackerButton(getApplicationContext(), "main", "action",
			"product_search");

		}

		// Exports the list as plain text through the system share chooser, with the current time
		// in the default time zone in the subject.
		if (item.getItemId() == R.id.menu_export_courrier) {
			Log.d("IKEA", "EXPORT");
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			String text = formatCourriel();
			emailIntent.putExtra(Intent.EXTRA_TEXT, text);
			TimeZone tz = TimeZone.getDefault();
			Log.d("myIkea", "TimeZone = " + tz.getID());
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Export eShopping - "
					+ TimeUtils.getStringFromDate(new Date(), tz.getID(),
							"yyyy-MM-dd HH:mm:ss"));
			startActivity(Intent.createChooser(emailIntent, "Email:"));
			setTrackerButton(getApplicationContext(), "main", "action",
			"product_export");
		}


		if (item.getItemId() == R.id.menu_clear_list) {
			Log.d("IKEA", "LIST_CLEAR");
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(getString(R.string.message_effacer_la_liste));
			adb.setMessage(R.string.message_annuler_effacer);
			adb.setPositiveButton(getString(R.string.message_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Clears everything after position 0 in place, so the header row survives.
					items.getListItem().subList(1, items.getListItem().size()).clear();
					setListAchat();
					setTrackerButton(getApplicationContext(), "main", "action",
					"list_clear");
				}
			});
			adb.setNegativeButton(getString(R.string.message_cancel), null);
			adb.show();
		} else if (item.getItemId() == R.id.menu_refresh_list) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(getString(R.string.menu_refresh));
			adb.setMessage(R.string.message_refresh);
			adb.setPositiveButton(getString(R.string.message_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Settings are saved before the refetch starts.
					saveSettings();
					refreshItems();
					setTrackerButton(getApplicationContext(), "main", "action",
					"list_refresh");
				}
			});
			adb.setNegativeButton(getString(R.string.message_cancel), null);
			adb.show();
		} else if (item.getItemId() == R.id.menu_settings) {
			Log.i("myIkea", "Goto " + getString(R.string.title_activity_settings));
			saveSettings();
			// Snapshot of exactly the fields onActivityResult compares, taken after saving so it
			// matches the stored values.
			courant = new SettingsBean();
			courant.setCountry(setting.getCountry());
			courant.setLanguage(setting.getLanguage());
			courant.setStore(setting.getStore());
			courant.setStoreName(setting.getStoreName());
			courant.setLanguageTranslation(setting.getLanguageTranslation());
			courant.setLanguageTranslationActivate(setting.isLanguageTranslationActivate());


			Intent intent = getIntentSettings();
			startActivityForResult(intent, INTENT_SETTINGS);
			setTrackerButton(getApplicationContext(), "main", "action",
			"settings");

		} else if (item.getItemId() == R.id.menu_collecter) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(getString(R.string.menu_collecter));
			adb.setMessage(R.string.message_aller_collecter);
			adb.setNegativeButton(getString(R.string.message_no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});			
			adb.setPositiveButton(getString(R.string.message_yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Log.i("myIkea", getString(R.string.title_activity_collecte));
					// Switches to pick-up mode: a CollecteItemsBO takes over the same row list,
					// the buttons are relabelled and the menu is rebuilt.
					setting.setModeRetrait(true);
					setAppTitle();
					btAddManual.setText(getString(R.string.menu_btadd_collecte));
					mScan.setText(getString(R.string.menu_btscan_collecte));
					ArrayList<HashMap<String, String>> fListItem = items
							.getListItem();
					items = new CollecteItemsBO();
					items.setListItem(fListItem);
					setListAchat();
					ActivityCompat.invalidateOptionsMenu(MainActivity.this);
					setTrackerButton(getApplicationContext(), "main", "action",
					"collecte");
				}
			});
			adb.show();
		} else if (item.getItemId() == R.id.menu_payer) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(getString(R.string.message_aller_payer));
			adb.setMessage(R.string.message_clear_collectes);
			adb.setNegativeButton(getString(R.string.message_no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			adb.setPositiveButton(getString(R.string.message_yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Paying drops the picked rows through clearPicked, then redraws.
					items.clearPicked();
					setListAchat();
					setTrackerButton(getApplicationContext(), "main", "action",
					"payer");
				}
			});
			adb.show();
		} else if (item.getItemId() == R.id.menu_magasiner) {
			Log.i("myIkea", getString(R.string.message_aller_magasinner));
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(getString(R.string.message_aller_magasinner)+", "+setting.getStoreName());
			adb.setMessage(R.string.message_annuler_collectes);
			// Both answers return to shopping mode; no keeps the picked state and yes clears it.
			adb.setNegativeButton(getString(R.string.message_no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					goToMagasinage(false);
					setTrackerButton(getApplicationContext(), "main", "action",
					"magasiner");
				}
			});
			adb.setPositiveButton(getString(R.string.message_yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					goToMagasinage(true);
					setTrackerButton(getApplicationContext(), "main", "action",
					"magasiner_raz");
				}
			});
			adb.show();
		}
		return false;
	}

	/**
	 * Recomputes the totals and rebinds the list. Each non-header row adds its quantity to the
	 * article count, and price times quantity to the total. Rows with quantity 2 at 10.50 and
	 * quantity 1 at 4 give 25.00 and a count shown as 3.0, because the count is a double. A
	 * missing or non-integer quantity throws NumberFormatException before anything is added, so
	 * that row is skipped and logged.
	 */
	private void setListAchat() {
		double total = 0;
		double nbArticle = 0;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				try {
					if (!items.get(i).get("partNumber").equals(getString(R.string.listitem_label_partnumber))) {
						nbArticle += Integer.parseInt(items.get(i).get("quantity"));
						total += (Utils.toDouble(items.get(i).get("price")) * Utils
								.toDouble(items.get(i).get("quantity")));
					}
				} catch (NumberFormatException e) {
					Log.e("myIkea", e.getMessage());
				}
			}
		}

		// Always exactly two decimals, using the default locale's separators.
		DecimalFormat f = new DecimalFormat();
		f.setMinimumFractionDigits(2);
		f.setMaximumFractionDigits(2);
		setTextView(R.id.tvTotalAmount, f.format(total));
		setTextView(R.id.tvNumberArticle, String.valueOf(nbArticle));
		if (items != null)
			items.setListItem(items.getListItem());
		
		try{
		// A new adapter binding six row keys to six views of list_achats is built on every call,
		// and the click listener is reinstalled with it.
		listAchatLV = (ListView) findViewById(R.id.listAchatLV);
		listAchatLV.setEnabled(true);

			SpecialAdapter mSchedule = new SpecialAdapter(
					this.getBaseContext(), items.getListItem(),
					R.layout.list_achats, new String[] { "partNumberFormatted",
						"quantity", "price", "box", "shield", "titre" }, new int[] {
						R.id.tvListPartNumber, R.id.tvListQty,
						R.id.tvListPrice, R.id.tvListBox, R.id.tvListShield,
						R.id.tvListTitre },setting);

			listAchatLV.setAdapter(mSchedule);
			listAchatLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(
						AdapterView<?> parent, View view,
						int position, long id) {
					// Header and blank rows do nothing; other rows open the pick dialog or the
					// shopping menu, depending on the mode.
					@SuppressWarnings("unchecked")
					final HashMap<String, String> current = (HashMap<String, String>) listAchatLV
							.getItemAtPosition(position);
					if (current.get("partNumber").equals("")
							|| current.get("partNumber").equals(
									getString(R.string.listitem_label_partnumber)))
						return;
					
					if(setting.isModeRetrait()){
						handleListMenuRetrait( current);
					}
					else
						handleListMenuCollecte(current);

				}
			});

			// Returns false so touches are not consumed and normal scrolling and clicks continue.
			listAchatLV.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		} catch (Exception e) {
			// Binding failures are only printed.
			e.printStackTrace();
		}


	}

	/**
	 * Asks to confirm or cancel the pick of a row; RETRAIT 1 means the row is already picked. The
	 * change itself is left to items.handleMenuResponse with action 0 and no menu mapping, and the
	 * list is redrawn only when that reports true. Rows whose part number is the literal
	 * partNumber are ignored.
	 */
	@SuppressLint("DefaultLocale")
	public void handleListMenuRetrait(final HashMap<String, String> current) {
		if (!current.get("partNumber").equals("partNumber")) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(current.get("name") + " - " + current.get("partNumber"));
			if (current.get("RETRAIT").equals("1")) {
				adb.setMessage(getString(R.string.message_annuler_collecte)
						.replace("%s", current.get("titre")));
			} else {
				adb.setMessage(getString(R.string.message_confirme_collecte)
						.replace("%s", current.get("titre")));
				adb.setNegativeButton(getString(R.string.message_cancel), null);
			}
			adb.setPositiveButton(getString(R.string.message_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					if (items.handleMenuResponse(
							0,
							current, null)) {
						setListAchat();
					}
				}
			});
			if (current.get("RETRAIT").equals("1"))
				adb.setNegativeButton(getString(R.string.message_cancel), null);
			adb.show();

		}

	}

	/**
	 * Shows the per-row menu in shopping mode. menuProduct maps dialog positions to actions and
	 * must match the string array shown. Offline, info and stock get 98 and 99, far past add,
	 * remove and destroy at 0 to 2. Online, the not-parent array maps info 0, add 1, remove 2 and
	 * destroy 3, with stock at 99.
	 */
	@SuppressLint("DefaultLocale")
	public void handleListMenuCollecte(final HashMap<String, String> current) {
		String[] menu = null;
		
		final MenuProduct menuProduct = new MenuProduct();
		
		if(!connected == true){
			
			menu = getResources().getStringArray(
					R.array.listmenu_magasinage_not_network);
			menuProduct.setMENU_INFO(98);
			menuProduct.setMENU_INFO_STOCK(99);
			menuProduct.setMENU_ADD(0);
			menuProduct.setMENU_REMOVE(1);
			menuProduct.setMENU_DESTROY(2);
			
		}

		else{
			Log.d("IKEA", String.format("Key=%s - Key Parent=%s", current.get("partNumber"), current.get("parent_partNumber")));


			
			
			
			// The condition reduces to full functionality together with the row being a group
			// parent or a placeholder. Only then is the full array shown, with menuProduct left at
			// its own defaults.
			if (this.getConfiguration().isFullFonctionnality()
					&& (!this.getConfiguration().isFullFonctionnality()
							|| current.get("partNumber").equals(current.get("parent_partNumber"))
							|| current.get("titre").equals(getString(R.string.item_not_existing)))) {
				menu = getResources().getStringArray(
						R.array.listmenu_magasinage_array);
			} else {
				menu = getResources().getStringArray(
						R.array.listmenu_magasinage_array_not_parent);
				menuProduct.setMENU_INFO(0);
				menuProduct.setMENU_INFO_STOCK(99);
				menuProduct.setMENU_ADD(1);
				menuProduct.setMENU_REMOVE(2);
				menuProduct.setMENU_DESTROY(3);
			}
		}
		


		new AlertDialog.Builder(this)
		.setTitle(current.get("name"))
		.setItems(menu, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Stock opens the stock screen; its INTENT_DETAIL result can lead to a search
				// through onActivityResult.
				if (item == menuProduct.getMENU_INFO_STOCK()) {
					Intent i = getIntentStock();
					i.putExtra("partNumber",
							current.get("partNumber"));
					i.putExtra("quantity",
							current.get("quantity"));
					i.putExtra("titre",
							current.get("partNumber")
							+ " - "
							+ current.get("titre"));
					i.putExtra("image",
							current.get("image"));
					startActivityForResult(i,
							INTENT_DETAIL);
					setTrackerButton(
							getApplicationContext(),
							"main",
							"action",
					"stock_over_country");
				} else if (item == menuProduct
						.getMENU_DESTROY()
						|| (item == menuProduct.getMENU_REMOVE())
						&& current.get("quantity")
						.equals(current
								.get("quantity_unitaire"))) {
					// Reached for destroy, or for remove when quantity equals quantity_unitaire
					// (for example 2 and 2), because && binds tighter than ||.
					AlertDialog.Builder adb = new AlertDialog.Builder(
							MainActivity.this);
					if (current.get("parent_partNumber").equals(
							current.get("partNumber"))) {
						adb.setTitle(current.get("name")
								+ " - "
								+ current
								.get("partNumber"));
						adb.setMessage(getString(
								R.string.message_delete_item)
								.replace(
										"%s",
										current
										.get("titre")));
					} else {
						// For a sub-row the dialog names the parent instead, found by scanning for
						// the row whose partNumber equals this row's parent_partNumber; with no
						// match the sub-row's own name and title stay.
						String article = current
								.get("name")
								+ " - "
								+ current.get("partNumber");
						String title = current.get("titre");
						for (int i = 0; i < items.size(); i++) {
							if (items
									.get(i)
									.get("partNumber")
									.equals(current
											.get("parent_partNumber"))) {
								article = items
										.get(i)
										.get("name")
										+ " - "
										+ items
										.get(i)
												.get("partNumber");
								title = items
										.get(i).get(
										"titre");
							}
						}
						adb.setTitle(article);
						adb.setMessage(getString(
								R.string.message_delete_item)
								.replace("%s", title));
					}

					adb.setNegativeButton(getString(R.string.message_cancel), null);
					adb.setPositiveButton(getString(R.string.message_ok),
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							// Removal is keyed by parent_partNumber, not the row's own part
							// number, matching the group named in the dialog.
							items.removeAll(current
									.get("parent_partNumber"));
							setListAchat();
							setTrackerButton(
									getApplicationContext(),
									"main",
									"action",
							"product_remove");
						}
					});
					adb.show();
				} else if ((item == menuProduct
						.getMENU_INFO())) {
					setTrackerButton(getApplicationContext(),
							"main", "action", "getinfo");
					Intent i = getIntentInfoDetailActivity();
					// Details always come from the parent row; a placeholder parent shows a toast
					// instead, and if no parent row is found nothing happens.
					for (int j = 0; j < items.size(); j++) {
						if (items
								.get(j)
								.get("partNumber")
								.equals(current
										.get("parent_partNumber"))) {
							HashMap<String,String> parent = items.get(j);
							if (parent != null && parent.get("titre") != null
									&& !parent.get("titre").equals(getString(R.string.item_not_existing))) {
								i.putExtra("titre",
										parent.get("name"));
								i.putExtra("parent_partNumber",
										parent
										.get("parent_partNumber"));
								i.putExtra("IN_STOCK",
										parent
										.get("IN_STOCK"));
								i.putExtra("description",
										parent
										.get("titre"));
								i.putExtra("price",
										parent
										.get("price"));

								i.putExtra("caller", "MainActivity");

								startActivityForResult(i,
										INTENT_DETAIL);
							} else {

								Toast.makeText(
										getApplicationContext(),
										getString(R.string.item_not_existing_label),
												Toast.LENGTH_SHORT)
												.show();

							}
							break;
						}
					}
					return;
				} else {
					// Other choices, such as add and remove, reach items.handleMenuResponse only
					// for rows with stock data that are not placeholders. Sub-rows built by
					// addProduct carry a null IN_STOCK, so they are skipped.
					if (current.get("IN_STOCK") != null
							&& !current.get("titre").equals(
									getString(R.string.item_not_existing)))
					{
						if (items.handleMenuResponse(item,
								current, menuProduct))
							setListAchat();
					}

				}

			}
		})
		.setNegativeButton(R.string.alert_dialog_cancel,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int whichButton) {

				// Cancel only shows a toast.
				Toast.makeText(getApplicationContext(),
						getString(R.string.message_annulation),
						Toast.LENGTH_SHORT).show();
			}
		}).show();
	}

	/**
	 * Analytics activity tracking is paired: started in onStart, stopped in onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Builds the plain-text export. Each label is left-aligned in 20 characters and each value
	 * right-aligned in 10, so the label Total with 25.00 becomes Total, 15 spaces, 5 spaces, then
	 * 25.00. Totals are read back from their text views, so setListAchat must have run first.
	 * Header rows are skipped, and the stock and shield lines appear only when those values exist.
	 */
	public String formatCourriel() {
		String text = "";
		if (setting.isModeRetrait())
			text = text + getString(R.string.label_export_picklist);
		else
			text = text + getString(R.string.label_export);
		text = text +   " - "+ setting.getStoreName()+"\n";
		text = text + "--------------------------------------\n";
		text = text + String.format("%-20s", getString(R.string.label_montant_total));
		text = text + String.format("%10s", getTextView(R.id.tvTotalAmount));
		text = text + "\n";
		text = text + String.format("%-20s", getString(R.string.label_nombre_article));
		text = text + String.format("%10s", getTextView(R.id.tvNumberArticle));
		text = text + "\n";
		text = text + "\n";
		text = text + getString(R.string.label_details)+"\n";
		text = text + "--------------------------------------\n";

		if (items != null)
			for (int i = 0; i < items.size(); i++) {
				if (!items.get(i).get("partNumber")
						.equals(getString(R.string.listitem_label_partnumber))) {
					text = text + items.get(i).get("titre") + "\n";
					// The catalog link is added only when country and language are both set.
					if(setting!=null && setting.getCountry()!=null && setting.getLanguage()!=null)
						text = text + "http://www.ikea.com/" + setting.getCountry()+"/"+setting.getLanguage()+"/catalog/products/" +  items.get(i).get("partNumber") + "\n";
					text = text
							+ String.format("%-20s", getString(R.string.listitem_label_partnumber));
					text = text
							+ String.format("%10s", items.get(i)
									.get("partNumberFormatted"));
					text = text + "\n";
					text = text
							+ String.format("%-20s", getString(R.string.listitem_label_quantity));
					text = text
							+ String.format("%10s", items.get(i).get("quantity"));
					text = text + "\n";
					if (items.get(i).get("IN_STOCK") != null) {
						text = text
								+ String.format("%-20s", getString(R.string.message_available_title));
						text = text
								+ String.format("%10s", items.get(i)
										.get("IN_STOCK"));
						text = text + "\n";
					}
					text = text
							+ String.format("%-20s", getString(R.string.listitem_label_price));
					text = text
							+ String.format("%10s", items.get(i).get("price"));
					text = text + "\n";
					text = text
							+ String.format("%-20s", getString(R.string.listitem_label_box));
					text = text
							+ String.format("%10s", items.get(i).get("box"));
					text = text + "\n";
					if (items.get(i).get("shield") != null) {
						text = text
								+ String.format("%-20s", getString(R.string.listitem_label_shield));
						text = text
								+ String.format("%10s", items.get(i).get("shield"));
						text = text + "\n";
					}

					text = text + "\n";

				}
			}
		return text;
	}

	/**
	 * Only flips connected; it neither refreshes the list nor rebuilds the menu, so the new state
	 * is seen the next time those read the flag.
	 */
	private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				boolean currentConnection = NetworkUtils.isConnected(context);
				if (currentConnection) {
					if (!connected) {
						Log.d("IKEA",
						"*************** Retour au reseau ****************");
						connected = true;
					}
				} else
					connected = false;
			}
		}
	};

	EditText text = null;
	/**
	 * Inserts the part-number dots while typing. After 3 characters, 123 becomes 123., and after
	 * 7, 123.456 becomes 123.456., so typing 12345678 yields 123.456.78. setText re-enters this
	 * callback, but at length 4 or 8 nothing is added.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			boolean flag = true;
			String[] eachBlock = text.getText().toString().split("\\.");
			// Any dot-separated block longer than 3, as in a pasted 12345678, leaves the text
			// untouched.
			for (int i = 0; i < eachBlock.length; i++) {
				if (eachBlock[i].length() > 3) {
					flag = false;
				}
			}

			if (flag) {

				// The key listener is reinstalled on each change. It sets keyDel to 1 for the
				// delete key, so deleting back to length 3 or 7 does not re-add the dot.
				text.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						keyDel = 0;
						if (keyCode == KeyEvent.KEYCODE_DEL) {
							keyDel = 1;
						}
						return false;
					}
				});

				if (keyDel == 0) {

					if (text.getText().length() == 3) {
						text.setText(text.getText() + ".");
						text.setSelection(text.getText().length());
					}
					if (text.getText().length() == 7) {

						text.setText(text.getText() + ".");
						text.setSelection(text.getText().length());

					}
				} else {
					// A delete mark is consumed by a single text change.
					keyDel = 0;
				}

			}else{
				keyDel = 0;
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 1 right after a delete key, otherwise 0.
	 */
	int keyDel;

	/**
	 * Builds one list row from a fetched product. Index -1 gives the product's own row, and any
	 * other index gives the row of that findIt entry. Every row stores the fetched product's part
	 * number as parent_partNumber, which ties sub-rows to their group for refresh, info and
	 * removal. Every row also starts with RETRAIT 0.
	 */
	HashMap<String, String> addProduct(ProductBean product, int index) {

		HashMap<String, String> result = new HashMap<String, String>();
		result.put("parent_partNumber", product.getPartNumber());
		if (index == -1) {
			result.put("partNumber", product.getPartNumber());
			result.put("partNumberFormatted",
					IkeaFormatHelper.getFormatted(product
							.getPartNumber()));
			if (product.getInfo().getImages_thumb() != null && !product.getInfo().getImages_thumb().isEmpty())
				result.put("image", product.getInfo().getImages_thumb().get(0));
			result.put("price", IkeaFormatHelper.formatPrice(product.getInfo()
					.getNormalUnformatted()));
			result.put("titre", product.getInfo().getName() + " "
					+ product.getInfo().getFacts() + " "
					+ product.getInfo().getColor());
			result.put("name", product.getInfo().getName());
			// Par defaut, la quantité unitaire est de 1 mais si le produit
			// a plusieurs items par colis, on positionne la quantité
			// unitaire par
			// cette valeur.
			result.put("quantity_unitaire", "1");
			// The unit quantity comes from the findIt entry matching the product's own part
			// number. For example, an entry with quantity 2 sets both quantity_unitaire and
			// quantity to 2; without a match it stays 1.
			if (product.getStock() != null
					&& product.getStock().getFindIt() != null
					&& product.getStock().getFindIt().size() != 0) {
				for (int j = 0; j < product.getStock().getFindIt().size(); j++) {
					if (product.getStock().getFindIt().get(j).getPartNumber()
							.equals(product.getPartNumber())) {
						result.put("quantity_unitaire", product.getStock()
								.getFindIt().get(j).getQuantity());
						break;
					}
				}
			}
			Log.d("myIkea", "Réinitialisation de la quantité = qté unitaire");
			result.put("quantity", result.get("quantity_unitaire"));
			// Null when there is no stock data; the row menus need this value before allowing add
			// and remove.
			result.put("IN_STOCK", product.getStock() == null ? null : product.getStock().getAvailableStock());

			String[] ar = getValuesBoxShield(product, product.getPartNumber());
			result.put("box", ar[0]);
			result.put("shield", ar[1]);

		} else {
			result.put("partNumber",
					product.getStock().getFindIt().get(index).getPartNumber());
			result.put(
					"partNumberFormatted",
					IkeaFormatHelper.getFormatted(product.getStock()
							.getFindIt().get(index).getPartNumber()));
			// An entry that is the product itself reuses the product info with quantity 1. Other
			// entries take name and quantity from findIt, with no image and a price of -.
			if (product.getPartNumber().equals(
					product.getStock().getFindIt().get(index).getPartNumber())) {
				result.put("price",
						IkeaFormatHelper.formatPrice(product.getInfo()
								.getNormalUnformatted()));
				result.put("titre", product.getInfo().getName() + " "
						+ product.getInfo().getFacts() + " "
						+ product.getInfo().getColor());
				result.put("name", product.getInfo().getName());
				if (product.getInfo().getImages_thumb() != null && !product.getInfo().getImages_thumb().isEmpty())
					result.put("image", product.getInfo().getImages_thumb().get(0));
				result.put("quantity", "1");
				result.put("quantity_unitaire", "1");
				result.put("IN_STOCK", null);
			} else {
				result.put("titre", product.getStock().getFindIt().get(index).getName());
				result.put("name", product.getStock().getFindIt().get(index).getName());
				result.put("image", null);
				result.put("price", "-");
				result.put("quantity", product.getStock().getFindIt().get(index).getQuantity());
				result.put("quantity_unitaire", product.getStock().getFindIt()
						.get(index).getQuantity());
				result.put("IN_STOCK", null);
			}

			String[] ar = getValuesBoxShield(product, index);
			result.put("box", ar[0]);
			result.put("shield", ar[1]);

		}
		result.put("RETRAIT", "0");

		return result;
	}
}
