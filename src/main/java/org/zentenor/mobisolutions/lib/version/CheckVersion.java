/*
 * shouldUpdate treats a negative comparison result as meaning an update is needed, so -1 gives
 * true and 0 or 1 give false.
 */
package org.zentenor.mobisolutions.lib.version;

public class CheckVersion {
	
	String url= "https://androidquery.appspot.com/api/market?app=%s";
	
	
	
	public String getStoreVersion() {
		String storeVersion="";
			
			return storeVersion;
	}
	
	public String getAppVersion() {
		String appVersion="";
		
			return appVersion;
	}
	
	public int diffVersion(String appVersion, String storeVersion) {
		
		return 0;
	}
	
	
	public boolean shouldUpdate(int update) {
		return update < 0;
	}
	
}
