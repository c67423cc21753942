/*
 * Stand-in of the Google Play licence check (the Play app and its licence server are not to be had here).
 * It always refuses: checkAccess answers dontAllow. Only the members that myIkeaList calls.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
