package com.rentevo.nexus2.cpi;

/**
 * Stand-in for the maker's CPI ad service data (not rebuilt). The ad service sets whether its
 * offerwall is enabled; this stand-in has none until something sets it.
 */
public class GiftData {
	public static boolean isOfferwallEnabled = false;
}
