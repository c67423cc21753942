/*
 * Stand-in of the Google Play licence check (the Play app and its licence server are not to be had here).
 * It always refuses: checkAccess answers dontAllow. Only the members that myIkeaList calls.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
