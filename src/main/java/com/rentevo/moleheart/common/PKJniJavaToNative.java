/*
 * Loads the native library "game" when the class is first initialized and declares native methods
 * that take gift JSON, coin counts, buy sequences and other values.
 */
package com.rentevo.moleheart.common;

public class PKJniJavaToNative {
static {
	System.loadLibrary("game");
}

	public native void receiveGift(String json);
	public native void showWaitingLayer();
	public native void hideWaitingLayer();
	public native void setCurrentCoin(int coin);
	public native void setLastBuySeq(int buySeq);
	public native void setPhoneNumber(String number);
	public native void returnPurchaseItem(int itemIndex);
	public native void setCSCode(String cs_code);
	public native void printHelloWorld();
}
