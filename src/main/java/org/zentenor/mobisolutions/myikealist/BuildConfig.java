package org.zentenor.mobisolutions.myikealist;

public final class BuildConfig {

	public static final boolean DEBUG = false;
}
