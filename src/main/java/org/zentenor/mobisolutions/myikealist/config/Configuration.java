/*
 * Supplies fixed configuration values through the IConfiguration interface: a key string, a
 * full-functionality flag that always reads false, and ad identifiers, two of them null.
 */
package org.zentenor.mobisolutions.myikealist.config;

import org.zentenor.mobisolutions.lib.IConfiguration;

public class Configuration implements IConfiguration {

	@Override
	public String getKey() {
		return "YOUR_LICENSING_PUBLIC_KEY";
	}

	@Override
	public void setFullFonctionnality(boolean isFullFonctionnality) {
	}

	@Override
	public boolean isFullFonctionnality() {
		return false;
	}

	@Override
	public String getMMEDIA_ADSID() {
		return "YOUR_MMEDIA_ADSID";
	}
	@Override
	public String getMMEDIA_INTERSTITIAL_ADSID() {
		// Returns null, so callers must cope with a missing identifier.
		return null;
	}

	@Override
	public String getMMEDIA_RECTANGLE_ADSID() {
		return null;
	}
}
