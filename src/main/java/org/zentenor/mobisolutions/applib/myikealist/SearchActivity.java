/*
 * Searches the product catalogue page by page and shows the results in a scrolling list, while a
 * subclass supplies the detail screen. A search from the button, from the launching intent or from
 * a detail-screen result clears the list and runs a background task for page 0. Reaching the
 * bottom of the list fetches the next page and appends it. The background task and the UI
 * callbacks share items, loadingMore, currentPosition and visibleItemCount. Picking a product
 * opens the detail screen, and a RESULT_ADD reply hands its part number back to this screen's
 * caller.
 */
package org.zentenor.mobisolutions.applib.myikealist;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zentenor.ikea.android.IkeaSearch;
import org.zentenor.ikea.android.beans.recherche.RechercheBean;
import org.zentenor.ikea.android.beans.recherche.RechercheList;
import org.zentenor.mobisolutions.applib.myikealist.adapter.LazyImageLoadAdapter;
import org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils;
import org.zentenor.mobisolutions.lib.component.ScrollListView;

/**
 * Class which allows to search product on Ikea Website
 */
public abstract class SearchActivity extends PreferencesUtils { 	
	/**
	 * One searcher is reused for every request; getResult() gives the last fetched page, which
	 * supplies the current page and the item count for paging.
	 */
	IkeaSearch ikeaSearch = new IkeaSearch();	
	ScrollListView searchList;
	List<HashMap<String, String>> items;
	String caller;
	/**
	 * Blocks a second page load while one is running; onPostExecute clears it on both the success
	 * path and the error path.
	 */
	boolean loadingMore;
	/**
	 * Number of rows before the page being loaded, used afterwards to scroll back near the old end
	 * of the list.
	 */
	int currentPosition;
	Button button;
	int visibleItemCount;
	
	/**
	 * Set settings activity (button active, spinner...)
	 */
	public void setSearchOn() {
    	button.setEnabled(false);
    	ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar1);
    	pb.setVisibility(ProgressBar.VISIBLE);
	}
	
	/**
	 * Set settings activity (button active, spinner...) off
	 */
	public void setSearchOff() {
    	button.setEnabled(true);
    	ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar1);
    	pb.setVisibility(ProgressBar.GONE);
	}
	
	public void inactivateResult() {
		setTextView(R.id.tvLabelPageResult, "");		
	}
	
	public void activateResult() {
	}

	@Override
	protected void onStart() {		
		super.onStart();
		Log.d("IKEA", "onStart");

	}

	/**
	 * Start a new search from the first page with the text of the search field
	 */
	public void search() {
		Log.d("IKEA", "Search: " + getTextView(R.id.tvSearch));
		// Clearing first makes a new search replace the rows instead of appending to them; page
		// loads from the bottom listener skip this step.
		items.clear();
		setSearchOn();
		inactivateResult();		
		// The arguments are query, zero-based page and visible row count; with page 0 and an empty
		// list, the selection index becomes 0 - 0 + 2 = 2.
		new RetreiveTask().execute(getTextView(R.id.tvSearch), "0", "0");		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("IKEA", "onCreate");

		//Contentview
		setContentView(R.layout.activity_search);
		//Ajout de la pu
		if (!this.getConfiguration().isFullFonctionnality())
			showAds(R.id.adViewSearch);
		
    	button = (Button) findViewById(R.id.btSearch);
    	searchList = (ScrollListView) findViewById(R.id.searchList);
    	items = new ArrayList<HashMap<String, String>>();
        //Setting listeners
        this.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("IKEA", "Search: " + getTextView(R.id.tvSearch));
				search();
			}
        });
        
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clic on view -> show product detail
				HashMap<String, String> current = (HashMap<String, String>) searchList.getItemAtPosition(position);
				// Rows with an empty part number open nothing.
				if (!(current.get(KEY).equals(""))) {
					Intent i = getIntentInfoDetailActivity();
			        i.putExtra(CALLER, "SearchActivity");
			        i.putExtra(KEY, current.get(KEY));
			        // The product name is sent as both title and description.
			        i.putExtra(Constantes.TITLE, current.get("NAME"));
			        i.putExtra(Constantes.DESCRIPTION, current.get("NAME"));
			        i.putExtra(KEY_PARENT, current.get(KEY));
			        startActivityForResult(i, Constantes.INTENT_DETAIL);			
				}
			}        	
        });
        
        searchList.setOnBottomReachedListener(new ScrollListView.OnBottomReachedListener() {		
			@Override
			public void onBottomReached(int visibleItemCount) {
				int currentPage = ikeaSearch.getResult().getPage();
				// Pages are zero-based with 25 items each; for 60 items, pageNumber is 60 / 25 =
				// 2, so loads continue while currentPage is 0 or 1.
				int pageNumber = ikeaSearch.getResult().getNbItems() / 25 ;
				
				//Verif if there is more element to load
				if (currentPage < pageNumber && !loadingMore){
					// More item to load
					Log.i("IKEA", "**** Load bottom reach: " + (currentPage + 1));
					// Set at once on the UI thread so that a second bottom event cannot start
					// another task before this one runs.
					loadingMore = true;
					new RetreiveTask().execute(getTextView(R.id.tvSearch), String.valueOf(currentPage + 1), String.valueOf(visibleItemCount));
					setSearchOn();
				}
			} 	
		});
        
        inactivateResult();
        setSearchOff();
        
        
        
        Intent i = this.getIntent();
        // The launching intent must carry extras, since getExtras() is used without a null check.
        caller = i.getExtras().getString(CALLER);
        
        if ((i.getExtras().getString(SEARCH_MODE) != null) && (i.getExtras().getString(SEARCH_MODE).equals("search"))){
        	if ((i.getExtras().getString(SEARCH_ARG) != null) && !(i.getExtras().getString(SEARCH_ARG).equals(""))){
        		setTextView(R.id.tvSearch, i.getExtras().getString(SEARCH_ARG));
        		search();
        	}
        }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  Log.d("IKEA", "onConfigurationChanged");
	}

	/**
	 * Get the number of pages
	 * @return int number of pages
	 */
	public int getPageNumber(){
		// Display count, one more than the highest page index; 60 items gives 60 / 25 + 1 = 3.
		return ikeaSearch.getResult().getNbItems() / 25 + 1;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == Constantes.INTENT_DETAIL) {
            if (resultCode == Constantes.RESULT_ADD) {
                Log.d("IKEA", "Retour de intent detail - ajout");
                Intent i = getIntent();
        		if (intent != null){
        			Log.d("IKEA", "Selected key: " + intent.getStringExtra(KEY));
        			// The selected part number is added to this screen's own launching intent,
        			// which goes back to the caller, and then the screen closes.
        			i.putExtra(KEY, intent.getStringExtra(KEY));
        			setResult(RESULT_OK, i);
        			finish();
                }
            }
            if (resultCode == Constantes.RESULT_SEARCH) {
            	// The detail screen asked for a new search, so its SEARCH_ARG replaces the query,
            	// and a tracking event is recorded.
            	setTextView(R.id.tvSearch, intent.getExtras().getString(SEARCH_ARG));
        		search();        		
        		setTrackerButton(getApplicationContext(), "main", "action", "product_search");
            }
        }        
    }
	

	/**
	 * Task to retrieve info from Ikea Website
	 */
	class RetreiveTask extends AsyncTask<String, Void, RechercheList> {
		
	    @Override
	    protected RechercheList doInBackground(String... params) {
	      RechercheList result = null;
	      try  {
	    	loadingMore = true;
	    	// Counted before the new page is appended, so it marks where that page's rows begin.
	    	currentPosition = items.size();  
	    	visibleItemCount = Integer.parseInt(params[2]);
	    	// Any exception leaves result null, which onPostExecute shows as an error.
	    	ikeaSearch.search(params[0], Integer.parseInt(params[1]), setting.getCountry(), setting.getLanguage());
	        result = ikeaSearch.getResult();   
	      } catch (Exception e) {
	        
	      }
	      
	      return result;
	    }

	    @Override
	    protected void onPostExecute(RechercheList result) {
	      // Error path: hides the keyboard, enables the search again, clears loadingMore and shows
	      // the error label.
	      if (result == null) {
	    	  InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	          //Enlève le focus et donc le clavier
	          inputManager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   	    	  
	    	  setSearchOff();
	    	  button.setEnabled(true);
	    	  loadingMore = false;
	    	  setTextView(R.id.tvLabelPageResult, getString(R.string.error));
	      } else {
	    	  
	    	  try {
	    		  Log.d("IKEA", "******* Nombre d'items chargé: " + items.size());
	    		  for (RechercheBean recherche : result.getList()) {
	    			  	// Each row map uses the keys listed in the adapter's from array, so each
	    			  	// value fills the matching view id; IMAGE is used only by the adapter's
	    			  	// image loading.
	    			  	HashMap<String, String> map = new HashMap<String, String>();
			    		map.put(KEY, recherche.getPartNumber());
			    		map.put("NAME", recherche.getIkeaProductPricetagName());
			    		map.put("DESC", recherche.getIkeaProductPricetagDesc());
			    		map.put("OLD_PRICE", recherche.getIkeaProductPricetagOldprice());
			    		map.put("PRICE", recherche.getIkeaProductPricetagPrice());
			    		map.put("IMAGE", recherche.getIkeaProductImg());
			    		map.put("ADVERT", recherche.getIkeaProductPricetagTroText());
			    		items.add(map);
			    		
			        }
	    		  
	    		  	searchList = (ScrollListView) findViewById(R.id.searchList);
			    	// The adapter is rebuilt over all accumulated rows on every page; the
			    	// setSelection below moves the view back near the old end, for example 25 - 8
			    	// + 2 = 19.
			    	LazyImageLoadAdapter mSchedule = new LazyImageLoadAdapter(getApplicationContext(), 
			    			items, R.layout.list_recherche,
			    			new String[] {KEY, "NAME", "DESC", "OLD_PRICE", "PRICE", "ADVERT"}, new int[] {R.id.tvListPartNumber, R.id.tvListTitre, R.id.tvDescription, R.id.tvListQty, R.id.tvListPrice, R.id.tvAdvert});
			    	mSchedule.notifyDataSetChanged();
			        searchList.setAdapter(mSchedule);
			    	if (currentPosition - visibleItemCount + 2 > 0)
			    		searchList.setSelection(currentPosition - visibleItemCount + 2);
			        activateResult();
			    
			        // An empty list shows the no-result label with the query; otherwise the label
			        // shows the one-based page, the page count and the query.
			        if (items.size() == 0) {
		    			setTextView(R.id.tvLabelPageResult, getString(R.string.label_page_no_result)
			    			.replace("$1", getTextView(R.id.tvSearch)));
		    		} else {
			    		setTextView(R.id.tvLabelPageResult, getString(R.string.label_page_result)
			    				.replace("$1", String.valueOf(result.getPage() + 1))
			    				.replace("$2", String.valueOf(getPageNumber()))
			    				.replace("$3", String.valueOf(getTextView(R.id.tvSearch))));		        
	    			}
			    	
	    	  }
	    	  finally{
	    		  // The finally block runs even if building the list throws, so the spinner, the
	    		  // button and loadingMore are reset on every successful fetch.
	    		  InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		          //Enlève le focus et donc le clavier
		          inputManager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);	    		  
	        	  setSearchOff();
	        	  button.setEnabled(true);	      
	        	  loadingMore = false;
	    	  }	    		  
	      }
	    }
	}

	/**
	 * Getting the Intent to show product detail
	 * @return Intent Intent with everything setup to show product detail
	 */
	public abstract Intent getIntentInfoDetailActivity();
}
