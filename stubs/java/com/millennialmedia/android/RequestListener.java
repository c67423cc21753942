/*
 * Stand-in of the Millennial Media ad SDK (an ad service, not to be had here): it shows no ad.
 * Only the members that myIkeaList calls.
 */
package com.millennialmedia.android;

public interface RequestListener {

	void requestCompleted(MMAd ad);

	class RequestListenerImpl implements RequestListener {
		@Override
		public void requestCompleted(MMAd ad) {
		}
	}
}
