/*
 * Checks the PKJniHelper entry points that need no server: the fixed test values, total memory,
 * the live, news and offer buttons, push consent, toasts, the rating link, the exit dialog,
 * analytics events and saved wallpapers. Each test calls the helper as the native game would and
 * then checks the state that the called classes keep, the Robolectric shadows or the log. Work
 * that the helper posts to the main thread is run with GameStart.waitFor or an explicit looper
 * idle.
 */
package com.rentevo.moleheart.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.rentevo.lib.news.GvNews;
import com.rentevo.moleheart.global.GameStart;
import com.rentevo.moleheart.global.GpConstants;
import com.rentevo.moleheart.global.R;
import com.rentevo.moleheart.global.gpfree;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.live.RentevoLive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.List;

/** The entry points that need no server. */
public class AppJobsTest extends JobTestBase {

	@Test
	public void smokeValues() {
		// The delta is zero, so the float must match exactly.
		assertEquals(123.987f, PKJniHelper.getTest1(), 0f);
		assertEquals("test string is good!", PKJniHelper.getTestString());
	}

	@Test
	public void totalMemoryIsTheMachinesInMB() {
		long bytes = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
		// Compares against the JVM's own total memory in megabytes; the tolerance of 1 covers the
		// rounding down that both sides do.
		assertEquals(bytes / (1024 * 1024), PKJniHelper.getTotalMemoryForMB(), 1);
	}

	@Test
	public void liveButtonShowsAndHides() {
		PKJniHelper.showLiveButton();
		assertTrue(RentevoLive.shared().liveButtonShown);
		PKJniHelper.hideLiveButton();
		assertFalse(RentevoLive.shared().liveButtonShown);
	}

	@Test
	public void newsBannersShowInOrderOnTheMainThreadAndHide() throws Exception {
		// The banner list is static, so earlier tests could have left entries in it.
		GvNews.shownBanners.clear();
		PKJniHelper.showNewsBanner();
		assertTrue(GvNews.shownBanners.isEmpty()); // nothing runs until the main thread takes the message
		GameStart.waitFor(() -> !GvNews.shownBanners.isEmpty());
		// That is 0, 2, 1: the part banner first, then full banner 2 ahead of full banner 1.
		assertEquals(Arrays.asList(GpConstants.NEWS_BANNER_PART, GpConstants.NEWS_BANNER_FULL_2, GpConstants.NEWS_BANNER_FULL_1), GvNews.shownBanners);
		PKJniHelper.hideNewsBanner();
		// Hiding is posted to the main thread too, so the test waits again before it checks.
		GameStart.waitFor(GvNews.shownBanners::isEmpty);
		assertTrue(GvNews.shownBanners.isEmpty());
	}

	@Test
	public void offerButtonOfferwallAndCpiFlag() {
		PKJniHelper.showOfferButton();
		assertTrue(RentevoGift.offerButtonShown);
		PKJniHelper.hideOfferButton();
		assertFalse(RentevoGift.offerButtonShown);
		int requests = RentevoGift.offerwallRequests;
		PKJniHelper.showOfferwall();
		assertEquals(requests + 1, RentevoGift.offerwallRequests);
		// The CPI button flag follows the offerwall flag, and the test checks both ways.
		GiftData.isOfferwallEnabled = true;
		assertTrue(PKJniHelper.isRentevoCpiButtonEnabled());
		GiftData.isOfferwallEnabled = false;
		assertFalse(PKJniHelper.isRentevoCpiButtonEnabled());
	}

	@Test
	public void pushConsentIsKeptAcrossStarts() {
		// Robolectric gives each test fresh preferences, so consent starts false.
		assertFalse(PKJniHelper.isUserAcceptC2dm());
		PKJniHelper.setUserAcceptC2dm(true);
		// A new gpfree instance shows that the stored value outlives the activity that set it.
		Robolectric.buildActivity(gpfree.class).setup();
		assertTrue(PKJniHelper.isUserAcceptC2dm());
	}

	@Test
	public void toastsForKnownIdsOnly() {
		// Each id is paired by position with the message it must show; id 2 has none.
		int[] ids = { 1, 2002, 3001 };
		int[] messages = { R.string.msg_not_enough_gold, R.string.msg_fail_to_upgrade, R.string.msg_fail_to_communicate_server };
		for (int i = 0; i < ids.length; i++) {
			PKJniHelper.showToast(ids[i]);
			assertEquals(string(messages[i]), ShadowToast.getTextOfLatestToast());
		}
		// The reset means that a null latest toast proves id 2 showed nothing.
		ShadowToast.reset();
		PKJniHelper.showToast(2);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void ratingOpensTheStorePage() {
		PKJniHelper.showRatingURL();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.rentevo.moleheart.global", intent.getDataString());
	}

	@Test
	public void exitDialogAsksThenEndsTheGame() {
		PKJniHelper.showGameExitDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog delivers the button click through a main-thread message, so the looper must
		// run before finish has been called.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void flurryEventsReachTheStartedAgent() {
		ShadowLog.clear();
		PKJniHelper.logFlurryEvent_2_Upgrade_Troops_X("Knight", "3");
		// The event name is built by putting the first argument in place of X, and the second
		// argument follows after a space.
		assertEquals("2_Upgrade_Troops_Knight 3", ShadowLog.getLogsForTag("flurry").get(0).msg);
		// Before gpfree starts the agent, Flurry answers no status and records nothing.
		assertTrue(FlurryAgent.isSessionActive());
		assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded, FlurryAgent.logEvent("2_Upgrade_Troops_Knight"));
	}

	@Test
	public void wallpaperGoesToTheGalleryAndUnknownIdsSaveVking() {
		// 1020 saves the Darkwraith image, and 7 matches no image and saves the Vking one, so two
		// inserts follow in call order under one toast.
		PKJniHelper.saveTreasureImageToGallery(1020);
		PKJniHelper.saveTreasureImageToGallery(7);
		assertEquals(string(R.string.msg_save_photo_to_gallery), ShadowToast.getTextOfLatestToast());
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
		assertEquals("Darkwraith Wallpaper", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		assertEquals("Vking Wallpaper", inserts.get(1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
	}
}
