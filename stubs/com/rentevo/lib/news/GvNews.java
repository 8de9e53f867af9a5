package com.rentevo.lib.news;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's cross-promotion news banners (an ad service, not rebuilt): it keeps the
 * banners shown, in order, and logs each call.
 */
public class GvNews {
	public static final List<Integer> shownBanners = new ArrayList<Integer>();

	public static void showNewsBanner(int banner) {
		Log.d("GvNews", "showNewsBanner " + banner);
		shownBanners.add(banner);
	}

	public static void hideAllNewsBanners() {
		Log.d("GvNews", "hideAllNewsBanners");
		shownBanners.clear();
	}
}
