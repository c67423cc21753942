/*
 * Shows one product's details in an expandable list. On creation it reads the title, description
 * and part numbers from the launching intent, shows a loading layout, and starts RetreiveFeedTask
 * with the parent part number. When that task finishes, it stores the result in the static product
 * field, fills the header texts, enables and refreshes the options menu, and attaches
 * ExpandableDetailsListAdapter. The adapter reads product on every call to build nine fixed
 * groups. The screen closes in one of two ways: the add button returns RESULT_ADD with the part
 * number, or a menu item returns RESULT_SEARCH with a series or similar-item search argument.
 */
package org.zentenor.mobisolutions.applib.myikealist;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.zentenor.ikea.android.beans.availability.AvailabilityBean;
import org.zentenor.ikea.android.beans.product.FindItBean;
import org.zentenor.ikea.android.beans.product.ProductBean;
import org.zentenor.ikea.utils.IkeaFormatHelper;
import org.zentenor.mobisolutions.applib.myikealist.beans.SettingsBean;
import org.zentenor.mobisolutions.applib.myikealist.utils.MyLinkify;
import org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils;
import org.zentenor.mobisolutions.lib.ImageLoader;
import org.zentenor.mobisolutions.lib.component.Poucet;

public abstract class InfoDetailActivity  extends
PreferencesUtils implements Constantes{
	/**
	 * Static, so every instance and the adapter share it; each completed fetch overwrites it, and
	 * it stays null when the fetch returned nothing.
	 */
	public static ProductBean product = null;
	public static List<AvailabilityBean> stocks = null;

	/**
	 * Part number from the "partNumber" extra, sent back by the add button; the fetch itself uses
	 * the "parent_partNumber" extra instead.
	 */
	public String key;

	/**
	 * Group positions 0 to 8 in display order; getGroupCount returns a fixed 9, so adding a group
	 * means extending both.
	 */
	public final int GROUP_DESCRIPTION = 0;
	public final int GROUP_CARACTERISTIQUE =1;
	public final int GROUP_CONSEIL =2;
	public final int GROUP_INFORMATION = 3;
	public final int GROUP_DIMENSION = 4;
	public final int GROUP_PKGDIMENSION = 5;
	public final int GROUP_STOCK = 6;
	public final int GROUP_NOTICES = 7;
	public final int GROUP_LIEN = 8;



	ExpandableListView lvinfo;
	ImageView imageSwitcher;
	Poucet poucet;
	/**
	 * Index of the normal image currently displayed; it survives row rebuilds and wraps back to 0
	 * after the last image.
	 */
	int current = 0;
	ImageLoader imageLoader;
	public Button btAdd = null;	

	/**
	 * False from the start of a fetch until onPostExecute, and gates which items
	 * onPrepareOptionsMenu adds.
	 */
	boolean isMenuActive;

	public void setDescription(String desc) {
		TextView tv = (TextView) findViewById(R.id.tvInfoDescription);
		tv.setText(desc);
	}
	public void setPrice(String price) {
		TextView tv = (TextView) findViewById(R.id.tvInfoPrice);
		tv.setText(price);	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);

		imageLoader = new ImageLoader(getApplicationContext(), "MyIkeaListCache");

		// The loading layout stays visible and the list hidden until the task completes; the
		// finally block in onPostExecute swaps them back.
		LinearLayout layout = (LinearLayout)findViewById(R.id.SearchLayout);
		layout.setVisibility(LinearLayout.VISIBLE);

		lvinfo = (ExpandableListView)findViewById(R.id.ResultListView);
		lvinfo.setVisibility(LinearLayout.GONE);

		btAdd = (Button)findViewById(R.id.btAddItem);
		btAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses the launching intent as the result, so the caller's own extras come back
				// along with the part number.
				Intent intent = getIntent();
				intent.putExtra("partNumber", key);
				setResult(RESULT_ADD, intent);
				finish();
			}
		});


		Intent intent = getIntent();     

		if (intent != null &&  intent.getExtras() != null){
			setTitle(intent.getExtras().getString("titre"));
			setDescription(intent.getExtras().getString("description")); 
			key = intent.getExtras().getString("partNumber");
			// When launched from "MainActivity" the add button is hidden and the IN_STOCK extra,
			// if present, goes to setAvability for tvDisponibilite; any other or missing caller
			// shows the button.
			if (intent.getExtras().getString("caller") != null &&
					intent.getExtras().getString("caller").equals("MainActivity")){
				btAdd.setVisibility(View.GONE);
				if (intent.getExtras().getString("IN_STOCK") != null)
					setAvability(intent.getExtras().getString("IN_STOCK"), R.id.tvDisponibilite);
			}else{

				btAdd.setVisibility(View.VISIBLE);
			}

			// Started only when the intent carries extras; without them the list stays hidden and
			// the loading layout visible.
			new RetreiveFeedTask(setting).execute(intent.getExtras().getString("parent_partNumber"));
		}

	}

	/**
	 * Casts the URL content to InputStream, so content of another type throws ClassCastException.
	 * The stream is closed by try-with-resources even when decoding throws, and synchronized makes
	 * calls on the same activity run one at a time.
	 */
	public synchronized Drawable getImage(String url, String src_name) throws MalformedURLException, IOException{
		try (InputStream in = (InputStream)new URL(url).getContent()) {
			return Drawable.createFromStream(in, src_name);
		}
	}

	public void onStart() {
		super.onStart();  // Always call the superclass method first
		// Tracker start here pairs with the tracker stop in onStop.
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
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_info, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// The menu is rebuilt from scratch on every prepare, so items inflated in
		// onCreateOptionsMenu are dropped and entries appear only once the product info is known.
		menu.clear();
		Log.d("IKEA", "onPrepareOptionsMenu...");
		if (isMenuActive){

			Log.d("IKEA", "onPrepareOptionsMenu - menu actif");

			if (product != null && product.getInfo() != null){

				if(product.getInfo().getSearch_series_name () != null){
					Log.d("IKEA", "onPrepareOptionsMenu - menu series");
					// The "$1" placeholder in the string resource is replaced by the series name;
					// the similar-item entry below does the same with the parent name.
					menu.add(0, R.id.menu_recherche_serie, 0, getString(R.string.menu_recherche_serie).replace("$1", product.getInfo().getSearch_series_name()));
				} 
				if (product.getInfo().getSearch_parent_name() != null){
					Log.d("IKEA", "onPrepareOptionsMenu - menu parent");
					menu.add(0, R.id.menu_recherche_similaire, 0, getString(R.string.menu_recherche_similaire).replace("$1", product.getInfo().getSearch_parent_name()));
				}
			} else {
				Log.d("IKEA", "onPrepareOptionsMenu - product is null");
				// While the menu is active but no product is loaded, returning false hides the
				// menu; while inactive, it returns true with an empty menu.
				return false;
			}
		}else{
			Log.d("IKEA", "onPrepareOptionsMenu - menu INACTIF");
		}
		Log.d("IKEA", "onPrepareOptionsMenu. End");

		return true;
	}



	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_recherche_serie ||
				item.getItemId() == R.id.menu_recherche_similaire){

			// Reuses the launching intent so its extras return with the search mode and the chosen
			// argument.
			Intent intent = getIntent();  
			intent.putExtra("search_mode", "search");
			if (item.getItemId() == R.id.menu_recherche_serie){
				intent.putExtra("search_arg", product.getInfo().getSearch_series_name());
			} else if (item.getItemId() == R.id.menu_recherche_similaire){
				intent.putExtra("search_arg", product.getInfo().getSearch_parent_name());
			} 
			setResult(RESULT_SEARCH, intent);
			finish();
		} 
		// Returns true for every item, including ones not handled above.
		return true;
	}

	/**
	 * Adds menu gating and layout toggling around the fetch inherited from RetreiveProduct.
	 */
	class RetreiveFeedTask extends RetreiveProduct{

		public RetreiveFeedTask(SettingsBean setting) {
			super(setting);
		}

		@Override
		protected ProductBean doInBackground(String... params) {

			Log.d("IKEA", "RetreiveFeedTask - menu INACTIF");
			// Cleared before fetching so that a menu prepared in the meantime shows no search
			// entries.
			isMenuActive = false;
			ProductBean result = super.doInBackground(params);

			// When info was returned, keeps the loading layout shown and the list hidden;
			// onPostExecute reveals the list.
			if (result != null && result.getInfo() != null){
				LinearLayout layout = (LinearLayout)findViewById(R.id.SearchLayout);
				layout.setVisibility(LinearLayout.VISIBLE);

				lvinfo = (ExpandableListView)findViewById(R.id.ResultListView);
				lvinfo.setVisibility(LinearLayout.GONE);	
			} 
			return result;
		}

		protected void onPostExecute(ProductBean result) {
			ExpandableDetailsListAdapter adapter;
			// Stored even when null, so the adapter and the menu both see a failed fetch.
			product = result;
			try{
				if (product != null && product.getInfo() != null){
					setTitle(product.getInfo().getName());
					setDescription(product.getInfo().getName() + " " + product.getInfo().getFacts() + " " + product.getInfo().getColor());
					setPrice(product.getInfo().getNormal()); 
					// A product without stock passes null to setAvability.
					setAvability(product.getStock() == null ? null : product.getStock().getAvailableStock(), R.id.tvDisponibilite);
				} else {
					// When the product or its info is missing, shows the not-existing message and
					// hides the add button so nothing unknown can be added.
					setDescription(getString(R.string.item_not_existing));
					btAdd.setVisibility(View.GONE);
				}
			} finally {
				// The finally block runs even if filling the header throws, so the menu, the
				// layouts and the adapter are always set up.
				Log.d("IKEA", "RetreiveFeedTask - menu ACTIF");
				isMenuActive = true;
				ActivityCompat.invalidateOptionsMenu(InfoDetailActivity.this);

				LinearLayout layout = (LinearLayout)findViewById(R.id.SearchLayout);
				layout.setVisibility(LinearLayout.GONE);

				lvinfo = (ExpandableListView)findViewById(R.id.ResultListView);
				lvinfo.setVisibility(LinearLayout.VISIBLE);	

				adapter = new ExpandableDetailsListAdapter(InfoDetailActivity.this);
				lvinfo.setAdapter(adapter);
				// Only the description group starts expanded.
				lvinfo.expandGroup(GROUP_DESCRIPTION);
			}

		}

	}


	/**
	 * Reads the shared static product on every call and keeps no data of its own, so it reflects
	 * whatever product currently holds.
	 */
	public class ExpandableDetailsListAdapter extends BaseExpandableListAdapter {
		private Context myContext;

		public ExpandableDetailsListAdapter(Context context) {
			myContext = context;
		}

		/**
		 * Children and groups are addressed only by position, so getChild and getGroup return null
		 * and every id is 0, matching hasStableIds returning false.
		 */
		public Object getChild(int groupPos, int childPos) {


			return null;
		}


		public long getChildId(int groupPos, int childPos) {
			return 0;
		}


		/**
		 * Defaults to one child, which applies to the description and link groups. Any exception,
		 * such as a null product, info, stock or list, yields 0 and leaves the group empty. The
		 * package group adds one header row, so two packages give 3 children.
		 */
		public int getChildrenCount(int groupPos) {
			int res = 1;
			try {
				if (groupPos == GROUP_STOCK) {
					res = product.getStock().getFindIt().size();
				}else if (groupPos == GROUP_PKGDIMENSION) {
					res = product.getInfo().getPkgMeasuresMetric().size() +1;
				}else if (groupPos == GROUP_INFORMATION) {
					res = product.getInfo().getGoodToKnows().size();
				}else if (groupPos == GROUP_CONSEIL) {
					res = product.getInfo().getCareInsts().size();
				}
				else if (groupPos == GROUP_DIMENSION) {
					res = product.getInfo().getMeasures().size();
				}
				else if (groupPos == GROUP_CARACTERISTIQUE) {
					res = product.getInfo().getCustBenefits().size();
				} else if (groupPos == GROUP_NOTICES){
					res = product.getInfo().getNotices().size();
				}
			} catch (Exception e){
				res = 0;
			}
			return res;



		}


		public Object getGroup(int groupPos) {
			return null;
		}


		public int getGroupCount() {
			return 9;
		}


		public long getGroupId(int groupPos) {
			return 0;
		}

		/**
		 * Recycles convertView because every header uses the same list_header layout and only the
		 * title text changes.
		 */
		public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.list_header, null);
			}        

			TextView tvGroup = (TextView) rowView.findViewById(R.id.articleHeaderTextView);
			if (groupPos == GROUP_DESCRIPTION)
				tvGroup.setText(getString(R.string.infodetail_group_description));

			if (groupPos == GROUP_INFORMATION)
				tvGroup.setText(R.string.infodetail_group_information);

			if (groupPos == GROUP_CONSEIL)
				tvGroup.setText(R.string.infodetail_group_conseil);

			if (groupPos == GROUP_STOCK)
				tvGroup.setText(R.string.infodetail_group_emplacement);

			if (groupPos == GROUP_DIMENSION)
				tvGroup.setText(R.string.infodetail_group_dimension);			


			if (groupPos == GROUP_PKGDIMENSION)
				tvGroup.setText(R.string.infodetail_group_dimension_pkg);			


			if (groupPos == GROUP_NOTICES)
				tvGroup.setText(R.string.infodetail_group_notices);

			if (groupPos == GROUP_LIEN){
				tvGroup.setText(R.string.infodetail_group_lien);			

			}
			if (groupPos == GROUP_CARACTERISTIQUE)
				tvGroup.setText(R.string.infodetail_group_caracteristique);


			return rowView;
		}

		public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// Child layouts differ per group, so a fresh view is always inflated
			LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Each group has its own child layout, while the link group and the three plain-text
			// groups share info_information.
			if (groupPos == GROUP_DESCRIPTION){
				rowView = inflater.inflate(R.layout.info_description, null);
			}

			if (groupPos == GROUP_STOCK){
				rowView = inflater.inflate(R.layout.info_stock, null);
			}
			if (groupPos == GROUP_INFORMATION){
				rowView = inflater.inflate(R.layout.info_information, null);
			}
			if (groupPos == GROUP_CARACTERISTIQUE){
				rowView = inflater.inflate(R.layout.info_information, null);
			}
			if (groupPos == GROUP_CONSEIL){
				rowView = inflater.inflate(R.layout.info_information, null);
			}
			if (groupPos == GROUP_DIMENSION){
				rowView = inflater.inflate(R.layout.info_dimension, null);
			}
			if (groupPos == GROUP_PKGDIMENSION){
				rowView = inflater.inflate(R.layout.list_pkgmeasure, null);
			}
			if (groupPos == GROUP_NOTICES){
				rowView = inflater.inflate(R.layout.info_notice, null);
			}
			if (groupPos == GROUP_LIEN){
				rowView = inflater.inflate(R.layout.info_information, null);
			}

			// Rebinds the imageSwitcher and poucet fields to the newest description view each time
			// it is built.
			if(groupPos == GROUP_DESCRIPTION) {
				TextView tv = (TextView) rowView.findViewById(R.id.tvCustMaterials);
				imageSwitcher = (ImageView) rowView.findViewById(
						R.id.imageSwitcher1);
				poucet = (Poucet)rowView.findViewById(R.id.poucet);
				poucet.setVisibility(View.GONE);
				imageSwitcher.setVisibility(View.GONE);

				// A no-op listener so that a tap does nothing when there are no images; it is
				// replaced below when images exist.
				imageSwitcher.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});


				if (product !=null && product.getInfo() != null){

					String str ="";
					// Joins the materials with each one followed by CRLF, so ["A","B"] becomes
					// "A\r\nB\r\n".
					for (String composant : product.getInfo().getCustMaterials()){
						str += composant + "\r\n";

					}
					tv.setText(str);
					if (poucet != null && 
							product.getInfo().getImages_normal()!= null && product.getInfo().getImages_normal().size() != 0){
						// Shows the image at current, and sets poucet to the image count with
						// current as its active index.
						imageLoader.DisplayImage(product.getInfo().getImages_normal().get(current), imageSwitcher);
						poucet.setVisibility(View.VISIBLE);
						poucet.setNbCailloux(product.getInfo().getImages_normal().size());
						poucet.setIndicateurActif(current);					
						imageSwitcher.setVisibility(View.VISIBLE);

						imageSwitcher.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// With 3 images and current at 2, a tap makes it 3, which wraps to
								// 0. invalidateViews then rebuilds the rows, so getChildView runs
								// again and loads the new image.
								current++;
								if (current >= product.getInfo().getImages_normal().size())
									current = 0;
								Log.d("IKEA", "Affichage de l'image " + current);
								lvinfo.invalidateViews();
							}
						});
					}


				} 
			}

			if(groupPos == GROUP_CARACTERISTIQUE) {
				TextView tv = (TextView) rowView.findViewById(R.id.tvInformation);
				// Without info, falls back to the bare part number, or to question marks when
				// there is no product.
				if (product != null && product.getInfo() != null) {  					
					tv.setText(product.getInfo().getCustBenefits().get(childPos));
				}  else {
					if (product != null){
						tv.setText(product.getPartNumber());
					} else {
						tv.setText("???????????????");
					}
				}
			}

			if(groupPos == GROUP_STOCK) {
				// Index 0 of the returned array is the box text and index 1 the shield text.
				String[] box_shield = getValuesBoxShield(product,  childPos);

				TextView tvBox = (TextView) rowView.findViewById(R.id.tvListBox);
				TextView tvShield = (TextView) rowView.findViewById(R.id.tvListShield);

				tvBox.setText(box_shield[0]);
				tvShield.setText(box_shield[1]);

				TextView tvPartNumber = (TextView) rowView.findViewById(R.id.tvListPartNumber);
				if (product != null && product.getStock() != null  ){
					tvPartNumber.setText(IkeaFormatHelper.getFormatted(product.getStock().getFindIt().get(childPos).getPartNumber()));
				}  else {
					tvPartNumber.setText("?");
				}

				TextView tvQty = (TextView) rowView.findViewById(R.id.tvListQty);
				if (product != null && product.getStock() != null){
					tvQty.setText(product.getStock().getFindIt().get(childPos).getQuantity());
				} else {
					tvQty.setText("?");
				}

				TextView tvName = (TextView) rowView.findViewById(R.id.tvListTitre);
				if (product != null && product.getStock() != null){
					FindItBean findIt = product.getStock().getFindIt().get(childPos);
					// The entry for the product itself shows the name and facts from its info;
					// other entries show their own FindIt name.
					if (findIt.getPartNumber().equals(product.getPartNumber())){
						tvName.setText(product.getInfo().getName() + " " + product.getInfo().getFacts());
					} else {
						tvName.setText(product.getStock().getFindIt().get(childPos).getName());
					}
				} else {
					tvName.setText("?");
				}
			}

			if(groupPos == GROUP_INFORMATION) {
				TextView tvInformation = (TextView) rowView.findViewById(R.id.tvInformation);
				// When the entry is missing, nothing is set and the layout's default text stays.
				if (product != null && product.getInfo() != null && product.getInfo().getGoodToKnows() != null 
						&& product.getInfo().getGoodToKnows().get(childPos) != null){
					tvInformation.setText(product.getInfo().getGoodToKnows().get(childPos));		
				}  
			}
			if(groupPos == GROUP_CONSEIL){
				TextView tvInformation = (TextView) rowView.findViewById(R.id.tvInformation);
				if (product != null && product.getStock() != null 
						&& product.getInfo().getCareInsts() != null && product.getInfo().getCareInsts().get(childPos) != null){
					tvInformation.setText(product.getInfo().getCareInsts().get(childPos));	
				}
			}

			if (groupPos == GROUP_DIMENSION){				
				TextView tv;
				if (product != null && product.getInfo() != null && 
						product.getInfo().getMeasures() != null && product.getInfo().getMeasures().get(childPos) != null){
					tv = (TextView) rowView.findViewById(R.id.tvInformation);
					tv.setText(product.getInfo().getMeasures().get(childPos).getName());					

					tv = (TextView) rowView.findViewById(R.id.tvDimension);
					tv.setText(product.getInfo().getMeasures().get(childPos).getMetric());					

					tv = (TextView) rowView.findViewById(R.id.tvImperial);
					tv.setText(product.getInfo().getMeasures().get(childPos).getImperial());					

				}
			}

			if (groupPos == GROUP_NOTICES){
				// The size check stops the get from throwing when the child position runs past the
				// notices list.
				if (product != null && product.getInfo() != null && product.getInfo().getNotices() != null
						&& product.getInfo().getNotices().size() > childPos && product.getInfo().getNotices().get(childPos) != null){

					TextView tv = (TextView) rowView.findViewById(R.id.tvListPartNumber);
					tv.setText(product.getInfo().getNotices().get(childPos).getPartNumber());


					tv = (TextView) rowView.findViewById(R.id.tvListType);
					tv.setText(""); 

					tv = (TextView) rowView.findViewById(R.id.tvListUrl);
					String strUrl = product.getInfo().getNotices().get(childPos).getURL();
					tv.setText(strUrl);


					// Turns the URL text into a clickable link.
					Linkify.addLinks(tv, Linkify.ALL);		


				}
			}

			if (groupPos == GROUP_LIEN){
				TextView tvInformation = (TextView) rowView.findViewById(R.id.tvInformation);
				// The plain label is set first so it still shows without a product; below, it is
				// made into a link.
				tvInformation.setText(String.format(getString(R.string.more_information)));
				
				if (product != null && product.getInfo() != null){
					String partNum = product.getInfo().getPartNumber();
					// Country and language come from the inherited setting. A part number such as
					// "S12345" has every "S" removed and goes under the spr path as "12345"; any
					// other number goes unchanged under the art path.
					if (partNum.startsWith("S")){
						partNum = "http://m.ikea.com/" + setting.getCountry() + "/" + setting.getLanguage() + "/catalog/products/spr/" + partNum.replace("S", "");
					} else {
						partNum = "http://m.ikea.com/" + setting.getCountry() + "/" + setting.getLanguage() + "/catalog/products/art/" + partNum;
					}
					
					String strUrl= partNum;
					// Drops one trailing slash, which can only come from the part number at the
					// end of the URL.
					if (strUrl.endsWith("/")){
						strUrl = strUrl.substring(0, strUrl.length()-1);
						Log.d("myIkea", strUrl);
					}
					// Passes the label and the built URL to MyLinkify so the label text links to
					// the product page.
					MyLinkify.addLinks(tvInformation, 
							getString(R.string.more_information), strUrl);				
				}
			}

			if (groupPos == GROUP_PKGDIMENSION){	
				int index = childPos;
				if (product != null && product.getInfo() != null && 
						product.getInfo().getPkgMeasuresMetric() != null){
					TextView tv;
					LinearLayout layoutImperial  = (LinearLayout)rowView.findViewById(R.id.layoutImperial);					
					// Child 0 is the header row of column titles; the quantity title goes into
					// tvItemNoImp and the imperial row is hidden.
					if (index == 0){
						tv = (TextView) rowView.findViewById(R.id.tvItemNoImp);
						tv.setText(getString(R.string.header_qty));

						tv = (TextView) rowView.findViewById(R.id.tvItemNo);
						tv.setText(getString(R.string.header_partnumber));

						tv = (TextView) rowView.findViewById(R.id.tvW);
						tv.setText(getString(R.string.header_dim_largueur));					

						tv = (TextView) rowView.findViewById(R.id.tvH);
						tv.setText(getString(R.string.header_dim_hauteur));					

						tv = (TextView) rowView.findViewById(R.id.tvL);
						tv.setText(getString(R.string.header_dim_longueur));	

						tv = (TextView) rowView.findViewById(R.id.tvP);
						tv.setText(getString(R.string.header_dim_weight));	

						if (layoutImperial != null)
							layoutImperial.setVisibility(View.GONE);
					} else {
						// Shifts past the header row, so child 1 shows package 0 and child 3 shows
						// package 2.
						index--;
						tv = (TextView) rowView.findViewById(R.id.tvItemNo);
						tv.setText(IkeaFormatHelper.getFormatted(product.getInfo().getPkgMeasuresMetric().get(index).getId()));

						tv = (TextView) rowView.findViewById(R.id.tvW);
						tv.setText(product.getInfo().getPkgMeasuresMetric().get(index).getWidth());					

						tv = (TextView) rowView.findViewById(R.id.tvH);
						tv.setText(product.getInfo().getPkgMeasuresMetric().get(index).getHeight());					

						tv = (TextView) rowView.findViewById(R.id.tvL);
						tv.setText(product.getInfo().getPkgMeasuresMetric().get(index).getLength());					

						tv = (TextView) rowView.findViewById(R.id.tvP);
						tv.setText(product.getInfo().getPkgMeasuresMetric().get(index).getWeight());
						// The imperial list is read at the same index as the metric one, and its
						// row is shown only when that list exists.
						if (product.getInfo().getPkgMeasuresImperial() != null){
							if (layoutImperial != null)
								layoutImperial.setVisibility(View.VISIBLE);
							tv = (TextView) rowView.findViewById(R.id.tvItemNoImp);
							tv.setText(product.getInfo().getPkgMeasuresImperial().get(index).getItemNo());

							tv = (TextView) rowView.findViewById(R.id.tvWImp);
							tv.setText(product.getInfo().getPkgMeasuresImperial().get(index).getWidth());

							tv = (TextView) rowView.findViewById(R.id.tvHImp);
							tv.setText(product.getInfo().getPkgMeasuresImperial().get(index).getHeight());					

							tv = (TextView) rowView.findViewById(R.id.tvLImp);
							tv.setText(product.getInfo().getPkgMeasuresImperial().get(index).getLength());					

							tv = (TextView) rowView.findViewById(R.id.tvPImp);
							tv.setText(product.getInfo().getPkgMeasuresImperial().get(index).getWeight());
						}


					}

				}
			}

			return rowView;
		}

		/**
		 * Every child row can be selected.
		 */
		public boolean isChildSelectable(int groupPos, int childPos) {
			return true;
		}


		public boolean hasStableIds() {
			return false;
		}
	}

	/**
	 * Subclasses supply the intent for the search screen and the one for the main screen.
	 */
	public abstract Intent getIntentSearch();

	public abstract Intent getIntentMainActivity();


}
