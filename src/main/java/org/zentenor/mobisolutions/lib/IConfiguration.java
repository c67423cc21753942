/*
 * Supplies MobActivity with its license-check key, ad identifiers, and a flag that disables ads
 * when true.
 */
package org.zentenor.mobisolutions.lib;

public interface IConfiguration
{
	/**
	 * Handed to LicenseChecker when MobActivity checks the app's license.
	 */
	public String getKey();
	
	public String getMMEDIA_ADSID();
	public String getMMEDIA_RECTANGLE_ADSID();

	public String getMMEDIA_INTERSTITIAL_ADSID();
	
	/**
	 * When true, MobActivity hides banners and skips ad SDK setup and donation.
	 */
	public boolean isFullFonctionnality();
	public void setFullFonctionnality(boolean fullFonctionnality);
}
