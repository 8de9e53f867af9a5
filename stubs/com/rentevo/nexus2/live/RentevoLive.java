package com.rentevo.nexus2.live;

import android.util.Log;

/**
 * Stand-in for the maker's live button (a promotion service, not rebuilt): it keeps whether the
 * button is shown and logs each call.
 */
public class RentevoLive {
	private static final RentevoLive instance = new RentevoLive();
	public boolean liveButtonShown;

	public static RentevoLive shared() {
		return instance;
	}

	public void showLiveButton() {
		Log.d("RentevoLive", "showLiveButton");
		liveButtonShown = true;
	}

	public void hideLiveButton() {
		Log.d("RentevoLive", "hideLiveButton");
		liveButtonShown = false;
	}
}
