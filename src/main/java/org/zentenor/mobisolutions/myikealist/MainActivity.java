/*
 * Adapts the shared main screen to this app by supplying its configuration and the intents for the
 * detail, settings and search activities of this package.
 */
package org.zentenor.mobisolutions.myikealist;

import android.content.Intent;

import org.zentenor.mobisolutions.lib.IConfiguration;
import org.zentenor.mobisolutions.myikealist.config.Configuration;

public class MainActivity extends org.zentenor.mobisolutions.applib.myikealist.MainActivity {

	@Override
	public Intent getIntentInfoDetailActivity() {
		return new Intent(this, InfoDetailActivity.class);
	}

	/**
	 * Null is returned here, so no stock activity intent is offered.
	 */
	@Override
	public Intent getIntentStock() {
		return null;
	}

	@Override
	public Intent getIntentSettings() {
		return new Intent(this, SettingsActivity.class);
	}
	
	@Override
	public Intent getIntentSearch() {
		return new Intent(this, SearchActivity.class);
	}
	
	@Override
	public IConfiguration getConfiguration() {
		return new Configuration();
	}
}
