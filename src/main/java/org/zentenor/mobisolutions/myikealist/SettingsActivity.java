/*
 * Gives the shared settings screen this app's configuration, built anew on each call.
 */
package org.zentenor.mobisolutions.myikealist;

import org.zentenor.mobisolutions.lib.IConfiguration;
import org.zentenor.mobisolutions.myikealist.config.Configuration;

public class SettingsActivity extends org.zentenor.mobisolutions.applib.myikealist.SettingsActivity {

	@Override
	public IConfiguration getConfiguration() {
		return new Configuration();
	}
}
