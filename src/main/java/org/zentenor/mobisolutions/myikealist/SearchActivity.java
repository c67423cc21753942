/*
 * Connects the shared search screen to this app's detail activity and returns a new Configuration
 * on each call.
 */
package org.zentenor.mobisolutions.myikealist;

import android.content.Intent;

import org.zentenor.mobisolutions.lib.IConfiguration;
import org.zentenor.mobisolutions.myikealist.config.Configuration;

public class SearchActivity extends org.zentenor.mobisolutions.applib.myikealist.SearchActivity {
	
	@Override
	public Intent getIntentInfoDetailActivity() {
		return new Intent(this, InfoDetailActivity.class);
	}

	@Override
	public IConfiguration getConfiguration() {
		return new Configuration();
	}
}
