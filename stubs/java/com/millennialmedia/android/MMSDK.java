/*
 * Stand-in of the Millennial Media ad SDK (an ad service, not to be had here): it shows no ad.
 * Only the members that myIkeaList calls.
 */
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {

	public static void initialize(Context context) {
	}
}
