/*
 * Shows a product's per-store availability: the intent extras give the part number, title, image
 * URL and requested quantity. The title and image are shown at once, ads appear when full
 * functionality is off, and `RetreiveAvailabilityTask` is started with the part number. The task
 * fetches availability only with full functionality, using the country and language from
 * `setting`, and also places the result in `InfoDetailActivity.stocks`. On a result, a header row
 * and one row per store go into `items`, which a `SpecialAdapter` displays; otherwise only the
 * progress bar is hidden.
 */
package org.zentenor.mobisolutions.applib.myikealist;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zentenor.ikea.android.IkeaAvailabilityBO;
import org.zentenor.ikea.android.beans.availability.AvailabilityBean;
import org.zentenor.mobisolutions.applib.myikealist.adapter.SpecialAdapter;
import org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils;
import org.zentenor.mobisolutions.lib.ImageLoader;

/**
 * The Class StockActivity.
 */
public abstract class StockActivity extends PreferencesUtils {

	/** The image loader. */
	ImageLoader imageLoader;

	/** The items. */
	List<HashMap<String, String>> items;

	/** The list stock. */
	ListView listStock;
	
	/**
	 * Requested quantity string from the intent, compared with each store's stock when the rows
	 * are built.
	 */
	String qte;

	/** 
	 * Method called at the creation of the activity.
	 * 
	 * @see org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("IKEA", "onCreate");

		setContentView(R.layout.activity_stock);
		if (!getConfiguration().isFullFonctionnality()) {
			showAds(R.id.adViewSearch);
		}

		items = new ArrayList<HashMap<String, String>>();
		listStock = (ListView) findViewById(R.id.ListStockLV);

		Intent data = this.getIntent();

		// Every read of the extras assumes the starting intent carries a non-null extras bundle.
		Log.d("IKEA", "looking for: " + data.getExtras().getString("partNumber"));

		setTextView(R.id.infoTV, data.getExtras().getString("titre"));
		ImageView img = (ImageView) findViewById(R.id.imageView1);
		imageLoader = new ImageLoader(getApplicationContext(), "MyIkeaListCache");
		imageLoader.DisplayImage(data.getExtras().getString("image"), img);

		qte = data.getExtras().getString("quantity");
		// The part number becomes `params[0]` of the background task.
		new RetreiveAvailabilityTask().execute(data.getExtras().getString("partNumber"));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("IKEA", "onConfigurationChanged");
	}

	/**
	 * The Class RetreiveAvailabilityTask.
	 */
	class RetreiveAvailabilityTask extends
			AsyncTask<String, Void, List<AvailabilityBean>> implements
			Constantes {

		/** 
		 * Method called to do the action in background.
		 * 
		 * @see AsyncTask#doInBackground(Object[])
		 */
		@Override
		protected List<AvailabilityBean> doInBackground(String... params) {

			// Stays null when full functionality is off, which makes `onPostExecute` only hide the
			// progress bar.
			List<AvailabilityBean> stocks = null;
			if (getConfiguration().isFullFonctionnality()) {
				ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar1);
				bar.setVisibility(View.VISIBLE);
				stocks = new IkeaAvailabilityBO().getAvailabilityList(params[0],
						setting.getCountry(), setting.getLanguage());
				// The fetched list is also stored in the static `InfoDetailActivity.stocks` field.
				InfoDetailActivity.stocks = stocks;
			}
			return stocks;
		}

		/** 
		 * Method called when the action is complete in background.
		 * 
		 * @see AsyncTask#onPostExecute(Object)
		 */
		@Override
		protected void onPostExecute(List<AvailabilityBean> result) {
			if (result == null) {
				ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar1);
				bar.setVisibility(View.GONE);

			} else {
				try {
					Log.d("IKEA", "******* Nombre d'items chargé: "
							+ items.size());

					// The header row uses the same keys as the data rows, so the adapter shows it
					// as the first list row.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("titre", getString(R.string.header_store));
					map.put("quantity", getString(R.string.header_qty));
					map.put("box", getString(R.string.listitem_label_box));
					map.put("shield", getString(R.string.listitem_label_shield));
					map.put("probability", getString(R.string.listitem_label_probability));
					items.add(map);

					for (AvailabilityBean bean : result) {
						map = new HashMap<String, String>();
						map.put("titre", bean.getStoreName());
						map.put("quantity", bean.getQte());
						// `IN_STOCK` is set only when the store quantity is non-null; a value that
						// does not parse counts as 0. For example, store quantity "3" and
						// requested "4" give 3*2-4 = 2; with an unparsable request, "3" gives 6.
						if (bean.getQte() != null) {
							int value = 0;
							try {
								value = Integer.parseInt(bean.getQte());
							} catch (NumberFormatException e) {
							}
							int ask = 0;
							try {
								ask = Integer.parseInt(qte);
							} catch (NumberFormatException e) {
							}

							map.put("IN_STOCK", String.valueOf(value*2 - ask));
						}
						map.put("box", bean.getBox());
						map.put("shield", bean.getShield());
						map.put("probability", bean.getProbability());
						items.add(map);
					}

					// The key array and the view id array are matched by position: titre to
					// `tvListTitre`, quantity to `tvListQty`, and so on. `IN_STOCK` is not among
					// the keys shown.
					SpecialAdapter mSchedule = new SpecialAdapter(
							getApplicationContext(), items,
							R.layout.info_disponibilite, new String[] {
									"titre", "quantity", "box", "shield", "probability"}, new int[] { R.id.tvListTitre,
									R.id.tvListQty, R.id.tvListBox, R.id.tvListShield, R.id.tvListProbability },
							setting);
					mSchedule.notifyDataSetChanged();
					listStock.setAdapter(mSchedule);
				} finally {
					// The progress bar is hidden even if building the rows or the adapter throws.
					ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar1);
					bar.setVisibility(View.GONE);
				}

			}
		}
	}
}
