/*
 * Runs one store purchase: billing is asked on the main thread, and then a worker thread reports
 * the outcome on the connection that is already open. It credits the native game only when billing
 * answered paid and the server acknowledged. On every path it closes the connection, hides the
 * progress dialog and finishes.
 */
package com.rentevo.moleheart.global;

import android.app.Activity;
import android.os.Bundle;

import com.rentevo.moleheart.common.PG_SC_BUY_ITEM_ANDROID_RESULT_V4;
import com.rentevo.moleheart.common.PacketCommunicator;

import billing.GooglePlayBilling;

/**
 * The store activity that PKJniHelper.purchaseItem starts with the connection still open. It asks
 * Google Play billing for the item, reports the result to the server on that connection, hands a
 * paid item to the native game, then closes the connection and finishes.
 */
public class IAPGpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starter must supply itemID, itemIndex and lastBuySeq; with no extras at all,
		// getExtras gives null and this line throws.
		Bundle extras = getIntent().getExtras();
		final String itemID = extras.getString("itemID");
		final int itemIndex = extras.getInt("itemIndex");
		final int buySeq = extras.getInt("lastBuySeq");

		final int response = GooglePlayBilling.purchase(itemID);
		// Only RESPONSE_OK counts as paid; any other code, such as a user cancel, goes to the
		// server as the error code.
		final boolean paid = response == GooglePlayBilling.RESPONSE_OK;

		// The server is not called on the main thread.
		new Thread() {
			public void run() {
				try {
					// Sends the buy sequence from the buy request, 1 or 0 for paid, the billing
					// code, and 0 as the sub error code.
					PG_SC_BUY_ITEM_ANDROID_RESULT_V4 result = PacketCommunicator.pg_buy_item_android_result(buySeq, (byte) (paid ? 1 : 0), response, 0);
					if (paid && result.ack == 1) {
						// The total reaches native before the item does: after 1000 coins and the
						// 6000 gold pack, the paid test expects setCurrentCoin 7000 and then
						// returnPurchaseItem 4242.
						gpfree.getNativeHelper().setCurrentCoin(result.cur_cash_1);
						gpfree.getNativeHelper().returnPurchaseItem(itemIndex);
					} else {
						gpfree.showToast(getString(R.string.msg_purchase_fail));
					}
				} catch (Exception e) {
					e.printStackTrace();
					gpfree.showToast(getString(R.string.msg_ret_data_fail));
				} finally {
					PacketCommunicator.destroy();
					gpfree.hideProgressDialog();
					setResult(paid ? RESULT_OK : RESULT_CANCELED);
					// finish runs on the main thread, so tests wait for isFinishing while they run
					// main-thread messages.
					runOnUiThread(() -> finish());
				}
			}
		}.start();
	}
}
