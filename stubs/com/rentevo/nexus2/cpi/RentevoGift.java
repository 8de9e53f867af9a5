package com.rentevo.nexus2.cpi;

import android.util.Log;

/**
 * Stand-in for the maker's CPI ad service (offer button, offerwall and its gifts; not rebuilt): it
 * keeps what was shown and requested, and logs each call.
 */
public class RentevoGift {
	public static boolean offerButtonShown;
	public static int offerwallRequests;
	public static int giftRequests;

	public static void showOfferButton() {
		Log.d("RentevoGift", "showOfferButton");
		offerButtonShown = true;
	}

	public static void hideOfferButton() {
		Log.d("RentevoGift", "hideOfferButton");
		offerButtonShown = false;
	}

	public static void requestOffer() {
		Log.d("RentevoGift", "requestOffer");
		offerwallRequests++;
	}

	public static void requestRentevoGift() {
		Log.d("RentevoGift", "requestRentevoGift");
		giftRequests++;
	}
}
