/*
 * Drives purchaseItem end to end: the helper sends the buy request and starts IAPGpActivity with
 * the product id, and the test then builds that activity from the same intent and waits for it to
 * finish. Billing answers unpaid unless a test switches it. The switch is static, so it is reset
 * after each test.
 */
package com.rentevo.moleheart.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rentevo.moleheart.global.GameStart;
import com.rentevo.moleheart.global.GpConstants;
import com.rentevo.moleheart.global.IAPGpActivity;
import com.rentevo.moleheart.global.R;
import com.rentevo.moleheart.global.gpfree;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import billing.GooglePlayBilling;
import game.NativeGame;

/** purchaseItem: the buy request, the store activity, billing and the purchase result. */
public class PurchaseItemTest extends JobTestBase {

	@After
	public void answerUnpaid() {
		GooglePlayBilling.answerPaidForTest(false);
	}

	/** Does Android's part: opens the store activity purchaseItem started and waits for it. */
	private Activity runStore(Intent store) throws InterruptedException {
		Activity storeActivity = Robolectric.buildActivity(IAPGpActivity.class, store).setup().get();
		// The activity finishes from a posted main-thread task, so waitFor runs the looper until
		// then.
		GameStart.waitFor(storeActivity::isFinishing);
		return storeActivity;
	}

	@Test
	public void unpaidBuyCreditsNothingAndShowsTheFailure() throws Exception {
		gpfree.showProgressDialog(string(R.string.msg_waiting_server));
		PKJniHelper.purchaseItem(1040, 0, 1, 3, 2);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(IAPGpActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(GpConstants.PRODUCT_21600GOLD, store.getStringExtra("itemID"));
		Activity storeActivity = runStore(store);
		// Only the buy sequence reaches native, and nothing is credited.
		assertEquals("setLastBuySeq 1\n", NativeGame.takeRecord());
		assertEquals(string(R.string.msg_purchase_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(1000, server.coins(uuid));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(storeActivity).getResultCode());
		// IAPGpActivity hides the dialog opened above even when the answer is unpaid.
		assertFalse(progressDialogShowing());
	}

	@Test
	public void paidBuyOfAnUnknownIndexCreditsTheGoldPack() throws Exception {
		GooglePlayBilling.answerPaidForTest(true);
		// 4242 matches no product, so the 6000 gold pack is sold.
		PKJniHelper.purchaseItem(4242, 0, 1, 3, 2);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(GpConstants.PRODUCT_6000GOLD, store.getStringExtra("itemID"));
		Activity storeActivity = runStore(store);
		// 1000 coins plus 6000 gives 7000, and then the item index is returned.
		assertEquals("setLastBuySeq 1\nsetCurrentCoin 7000\nreturnPurchaseItem 4242\n", NativeGame.takeRecord());
		assertEquals(Activity.RESULT_OK, shadowOf(storeActivity).getResultCode());
	}

	@Test
	public void refusedBuyRequestShowsTheFailureAndOpensNoStore() throws Exception {
		// Connect is acknowledged, but the buy reply carries ack 0 and sequence 0, so the helper
		// must report failure and start no store.
		replaceServer(reply(0x0A01, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), reply(0x0A03, 0, 0, 0, 0, 0));
		PKJniHelper.purchaseItem(1030, 0, 1, 3, 2);
		assertEquals(string(R.string.msg_ret_data_fail), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
