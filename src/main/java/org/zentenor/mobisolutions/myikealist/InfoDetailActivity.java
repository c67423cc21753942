/*
 * Binds the shared detail screen to this app: a fresh Configuration on each call, plus intents
 * that open this package's main and search activities.
 */
package org.zentenor.mobisolutions.myikealist;

import android.content.Intent;

import org.zentenor.mobisolutions.lib.IConfiguration;
import org.zentenor.mobisolutions.myikealist.config.Configuration;

public class InfoDetailActivity extends org.zentenor.mobisolutions.applib.myikealist.InfoDetailActivity {
	
	@Override
	public IConfiguration getConfiguration() {
		return new Configuration();
	}

	@Override
	public Intent getIntentMainActivity() {
		return new Intent(this, MainActivity.class);
	}

	@Override
	public Intent getIntentSearch() {
		return new Intent(this, SearchActivity.class);
	}

}
