/*
 * Holds fixed settings: the server's host and port, the three news banner kinds, the product ids
 * that buy requests carry, and the analytics key that gpfree hands to FlurryAgent at start.
 */
package com.rentevo.moleheart.global;

/**
 * App settings: the game's server, the news banners, the store's product ids and the Flurry key.
 */
public class GpConstants {
	// The game's server. Here it is this machine.
	public static final String host = "localhost";
	/**
	 * The tests open their server on this port on loopback, so each test must close its server
	 * before the next one binds it.
	 */
	public static final int port = 20480;

	/**
	 * Passed to the news banner calls; AppJobsTest expects them shown in the order part, full 2,
	 * full 1.
	 */
	public static final int NEWS_BANNER_PART = 0;
	public static final int NEWS_BANNER_FULL_1 = 1;
	public static final int NEWS_BANNER_FULL_2 = 2;

	// Store product ids. The buy request's field holds 11 characters and a closing 0.
	public static final String PRODUCT_6000GOLD = "gold_6000";
	public static final String PRODUCT_21600GOLD = "gold_21600";
	/**
	 * purchaseItem index 1040 selects this product, and an unknown index falls back to the 6000
	 * gold pack.
	 */
	public static final String PRODUCT_42000GOLD = "gold_42000";
	public static final String PRODUCT_96000GOLD = "gold_96000";
	public static final String PRODUCT_324000GOLD = "gold_324000";
	/**
	 * This id already fills all 11 characters, so a new id must be no longer.
	 */
	public static final String PRODUCT_600000GOLD = "gold_600000";
	public static final String PRODUCT_NEWHEROSLOT2 = "hero_slot2";
	public static final String PRODUCT_GHOSTCLOAK = "ghost_cloak";
	public static final String PRODUCT_MANASTONE = "mana_stone";
	public static final String PRODUCT_MYSTONEANDBERSERKER = "mystone_bsk";

	public static final String FLURRY_API_KEY = "PLACEHOLDERFLURRYKEY";
}
