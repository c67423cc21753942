package org.zentenor.mobisolutions.applib.myikealist;

import android.os.AsyncTask;

import org.zentenor.ikea.android.ProductBO;
import org.zentenor.ikea.android.beans.product.ProductBean;
import org.zentenor.mobisolutions.applib.myikealist.beans.SettingsBean;

/**
 * Get info about a product with AsyncTask thread
 */
public class RetreiveProduct extends AsyncTask<String, Void, ProductBean> implements Constantes {			
	SettingsBean setting;
	
	/**
	 * Constructor with setting in parameter
	 * @param setting Settings info (store, language...)
	 */
	public RetreiveProduct(SettingsBean setting){
		this.setting = setting;
	}
		    
		    
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected ProductBean doInBackground(String... params) {
		// Runs off the UI thread and reads only params[0], so execute() needs at least one
		// argument. Store, country, language and translation options come from the setting given
		// to the constructor.
		ProductBO productbo = new ProductBO();
		ProductBean product = productbo.getAllInfo(params[0], setting.getStore(), setting.getCountry(), setting.getLanguage(), setting.isLanguageTranslationActivate(), setting.getLanguageTranslation());
		return product;
    }		  
}
