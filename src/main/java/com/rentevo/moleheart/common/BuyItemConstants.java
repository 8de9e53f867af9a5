/*
 * Holds fixed catalogue data for in-app products: a type byte, a price and a name string for each
 * product, and an amount for the gold packs and two consumables. PKJniHelper.purchaseItem chooses
 * one product by item index, copies its values from here and sends them to the server in the buy
 * request.
 */
package com.rentevo.moleheart.common;

public class BuyItemConstants 
{
	// 상품 종류
	public static final byte BUY_ITEM_TYPE_099 = 0;
	/**
	 * This and the other five gold-pack types all hold 0, so the type byte alone does not tell the
	 * six gold packs apart; the remaining four types are 2, 3, 4 and 5.
	 */
	public static final byte BUY_ITEM_TYPE_299 = 0;
	public static final byte BUY_ITEM_TYPE_499 = 0;
	public static final byte BUY_ITEM_TYPE_999 = 0;
	public static final byte BUY_ITEM_TYPE_2999 = 0;
	public static final byte BUY_ITEM_TYPE_4999 = 0;
	public static final byte BUY_ITEM_TYPE_NEWSLOT = 4;
	public static final byte BUY_ITEM_TYPE_GHOSTCLOAK = 2;
	public static final byte BUY_ITEM_TYPE_MANASTONE = 3;
	public static final byte BUY_ITEM_TYPE_MYSTONANDBERSERKER = 5;
	
	// 상품 가격
	public static final int BUY_ITEM_PRICE_099 = 1;
	public static final int BUY_ITEM_PRICE_299 = 3;
	public static final int BUY_ITEM_PRICE_499 = 5;
	public static final int BUY_ITEM_PRICE_999 = 10;
	public static final int BUY_ITEM_PRICE_2999 = 30;
	public static final int BUY_ITEM_PRICE_4999 = 50;
	public static final int BUY_ITEM_PRICE_NEWSLOT = 1;
	public static final int BUY_ITEM_PRICE_GHOSTCLOAK = 2;
	public static final int BUY_ITEM_PRICE_MANASTONE = 3;
	public static final int BUY_ITEM_PRICE_MYSTONANDBERSERKER = 2;
	
	// 상품 문자열
	public static final String BUY_ITEM_NAME_099 = "BUY_ITEM_NAME_099";
	/**
	 * Each name string is the same text as its own constant's identifier, and it is sent as the
	 * item name in the buy request.
	 */
	public static final String BUY_ITEM_NAME_299 = "BUY_ITEM_NAME_299";
	public static final String BUY_ITEM_NAME_499 = "BUY_ITEM_NAME_499";
	public static final String BUY_ITEM_NAME_999 = "BUY_ITEM_NAME_999";
	public static final String BUY_ITEM_NAME_2999 = "BUY_ITEM_NAME_2999";
	public static final String BUY_ITEM_NAME_4999 = "BUY_ITEM_NAME_4999";
	public static final String BUY_ITEM_NAME_NEWSLOT = "BUY_ITEM_NAME_NEWSLOT";
	public static final String BUY_ITEM_NAME_GHOSTCLOAK = "BUY_ITEM_NAME_GHOSTCLOAK";
	public static final String BUY_ITEM_NAME_MANASTONE = "BUY_ITEM_NAME_MANASTONE";
	public static final String BUY_ITEM_NAME_MYSTONANDBERSERKER = "BUY_ITEM_NAME_MYSTONANDBERSERKER";

	// 상품 개수
	public static final int BUY_ITEM_AMOUNT_099 = 6000;
	/**
	 * NEWSLOT and MYSTONANDBERSERKER have no amount constant, so purchaseItem sends an amount of 0
	 * for them.
	 */
	public static final int BUY_ITEM_AMOUNT_299 = 21600;
	public static final int BUY_ITEM_AMOUNT_499 = 42000;
	public static final int BUY_ITEM_AMOUNT_999 = 96000;
	public static final int BUY_ITEM_AMOUNT_2999 = 324000;
	public static final int BUY_ITEM_AMOUNT_4999 = 600000;

	/**
	 * Ghost cloak and mana stone both carry an amount of 10, sent unchanged with their buy
	 * requests.
	 */
	public static final int BUY_ITEM_AMOUNT_GHOSTCLOAK = 10;
	public static final int BUY_ITEM_AMOUNT_MANASTONE = 10;
}
