/*
 * Stand-in of the Millennial Media ad SDK (an ad service, not to be had here): it shows no ad.
 * Only the members that myIkeaList calls.
 */
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial implements MMAd {

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
	}

	/** No ad to fetch: the listener is never called. */
	public void fetch() {
	}

	public void setListener(RequestListener listener) {
	}

	public boolean display() {
		return false;
	}
}
