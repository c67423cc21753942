/*
 * Stand-in of the Millennial Media ad SDK (an ad service, not to be had here): it shows no ad.
 * Only the members that myIkeaList calls.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The ad slot: an empty view group, no ad is ever fetched. */
public class MMAdView extends RelativeLayout implements MMAd {

	public MMAdView(Context context) {
		super(context);
	}

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setApid(String apid) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	public void getAd() {
	}
}
