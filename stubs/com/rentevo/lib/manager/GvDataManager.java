package com.rentevo.lib.manager;

import android.content.Context;

/**
 * Replacement for the maker's data manager library, which is not served: keeps the user's push
 * consent in SharedPreferences, so it lasts across starts.
 */
public class GvDataManager {
	private static final String PREFS = "GvDataManager";
	private static final String KEY_ACCEPT_C2DM = "user_accept_c2dm";
	private static final GvDataManager instance = new GvDataManager();

	public static GvDataManager shared() {
		return instance;
	}

	public boolean isUserAcceptC2dm(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPT_C2DM, false);
	}

	public void setUserAcceptC2dm(Context context, boolean isAccept) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPT_C2DM, isAccept).apply();
	}
}
