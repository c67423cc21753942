/*
 * Stand-in of the Google Play licence check (the Play app and its licence server are not to be had here).
 * It always refuses: checkAccess answers dontAllow. Only the members that myIkeaList calls.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	/** Reason given with the refusal: the application is not licensed. */
	public static final int NOT_LICENSED = 1;

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
	}

	/** No licence server answers here: access is always refused. */
	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(NOT_LICENSED);
	}

	public synchronized void onDestroy() {
	}
}
