/*
 * Runs the whole app once under Robolectric against GameServer and prints each entry point's
 * result. It plays the native game's part by calling PKJniHelper in turn and reading native calls
 * back through NativeGame.takeRecord. The account starts with 1000 coins and gifts of items 1 and
 * 51, and the printed coin lines follow from those. The other tests share waitFor to run the
 * main-thread work that background threads post.
 */
package com.rentevo.moleheart.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rentevo.lib.news.GvNews;
import com.rentevo.lib.utils.GvUtils;
import com.rentevo.moleheart.common.PKJniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import game.NativeGame;
import server.GameServer;

/**
 * The start: Android (Robolectric) launches gpfree, the game's server stand-in listens on
 * loopback, and this class does the native game's part: it calls PKJniHelper's entry points as
 * the game does and prints what came back. Run it with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		gpfree activity = Robolectric.buildActivity(gpfree.class).setup().get();
		GameServer server = new GameServer(GpConstants.port);
		String uuid = GvUtils.getAndroidID(activity);
		server.giveCoins(uuid, 1000);
		server.giveGift(uuid, 1, 500);
		server.giveGift(uuid, 51, 2);

		say("getTest1", PKJniHelper.getTest1());
		say("getTestString", PKJniHelper.getTestString());
		say("getTotalMemoryForMB", PKJniHelper.getTotalMemoryForMB());
		PKJniHelper.showLiveButton();
		PKJniHelper.showNewsBanner();
		// Banners are posted to the main thread, so nothing shows until waitFor runs the messages.
		waitFor(() -> !GvNews.shownBanners.isEmpty());
		say("showNewsBanner", GvNews.shownBanners);
		PKJniHelper.showOfferButton();
		say("isRentevoCpiButtonEnabled", PKJniHelper.isRentevoCpiButtonEnabled());
		PKJniHelper.setUserAcceptC2dm(true);
		say("isUserAcceptC2dm", PKJniHelper.isUserAcceptC2dm());

		PKJniHelper.loadCurrentCoin(0);
		say("loadCurrentCoin", NativeGame.takeRecord());
		say("changeVC(-300)", PKJniHelper.changeVC(-300, "upgrade") + ", native: " + NativeGame.takeRecord());
		// After the earlier spend the total is 700, and 700 - 5000 would go below zero, so 0 comes
		// back and native records nothing.
		say("changeVC(-5000)", PKJniHelper.changeVC(-5000, "upgrade") + ", native: " + NativeGame.takeRecord());
		PKJniHelper.requestGift(0);
		say("requestGift", NativeGame.takeRecord());
		PKJniHelper.requestPlusReward(0);
		say("requestPlusReward", NativeGame.takeRecord());

		PKJniHelper.purchaseItem(1030, 0, 1, 3, 2);
		Intent store = shadowOf(activity).getNextStartedActivity();
		// Android would launch the started intent; here the activity is built from that intent and
		// then awaited.
		Activity storeActivity = Robolectric.buildActivity(IAPGpActivity.class, store).setup().get();
		waitFor(storeActivity::isFinishing);
		say("purchaseItem", NativeGame.takeRecord() + "toast: " + ShadowToast.getTextOfLatestToast()
				+ ", server coins: " + server.coins(uuid));

		PKJniHelper.showToast(1);
		say("showToast(1)", ShadowToast.getTextOfLatestToast());
		PKJniHelper.logFlurryEvent_1_Stage_X("3_2");
		PKJniHelper.saveTreasureImageToGallery(1010);
		say("saveTreasureImageToGallery", ShadowToast.getTextOfLatestToast());
		PKJniHelper.showRatingURL();
		say("showRatingURL", shadowOf(activity).getNextStartedActivity());
		PKJniHelper.showGameExitDialog();
		say("showGameExitDialog", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Closed so the fixed port is free for the next test class.
		server.close();
	}

	private static void say(String call, Object result) {
		// Trims the result and joins its lines, so "setCurrentCoin 700\n" prints as
		// "setCurrentCoin 700".
		System.out.println(call + " -> " + String.valueOf(result).trim().replace("\n", "; "));
	}

	/** Runs the main thread's messages until the condition holds, as Android's loop would. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The loop runs at most 500 rounds of 10 ms, about five seconds, and returns without
		// failing if the condition never holds, so callers assert afterwards. The condition is
		// checked before the first sleep, so one that is already true costs nothing.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Runs every queued main-thread message, as Android's loop would.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
