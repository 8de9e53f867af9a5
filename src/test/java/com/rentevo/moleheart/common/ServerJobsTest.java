/*
 * Checks the coin and gift entry points against GameServer and reads what reached native through
 * NativeGame.takeRecord. It also checks the failures: a closed server, a reply with the wrong
 * command and a truncated packet.
 */
package com.rentevo.moleheart.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.rentevo.moleheart.global.R;
import com.rentevo.nexus2.cpi.RentevoGift;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import game.NativeGame;

/** The coin and gift entry points, through the game's server stand-in. */
public class ServerJobsTest extends JobTestBase {

	@Test
	public void loadCurrentCoinHandsTheServersTotalToNative() {
		PKJniHelper.loadCurrentCoin(0);
		assertEquals("setCurrentCoin 1000\n", NativeGame.takeRecord());
	}

	@Test
	public void changeVCSpendsWhatFitsAndRefusesTheRest() {
		assertEquals(1, PKJniHelper.changeVC(-300, "upgrade"));
		// 1000 - 300 = 700 fits, so the call returns 1 and hands the new total to native.
		assertEquals("setCurrentCoin 700\n", NativeGame.takeRecord());
		// 700 - 701 would go below zero, so the server refuses, 0 comes back and native hears
		// nothing.
		assertEquals(0, PKJniHelper.changeVC(-701, "upgrade"));
		assertEquals("", NativeGame.takeRecord());
		assertEquals(700, server.coins(uuid));
	}

	@Test
	public void requestGiftSendsKnownGiftsToNative() {
		server.giveGift(uuid, 1, 500);
		server.giveGift(uuid, 99, 7); // unknown item index: left out
		server.giveGift(uuid, 51, 2);
		int giftRequests = RentevoGift.giftRequests;
		PKJniHelper.requestGift(0);
		// Index 1 arrives as VC1 and 51 as item51, 99 is dropped, and the coin total goes first.
		assertEquals("setCurrentCoin 1000\nreceiveGift VC1=500|item51=2\n", NativeGame.takeRecord());
		assertEquals(giftRequests + 1, RentevoGift.giftRequests);
	}

	@Test
	public void requestPlusRewardHandsTheNewTotalToNative() {
		PKJniHelper.requestPlusReward(0);
		// The first reward always passes and adds the server's 100 to 1000.
		assertEquals("setCurrentCoin 1000\nsetCurrentCoin 1100\n", NativeGame.takeRecord());
	}

	@Test
	public void serverDownShowsTheFailureAndHidesTheProgressDialog() throws Exception {
		server.close();
		server = null;
		// With nothing listening, changeVC gives -1, and every job must show the failure dialog
		// and close its progress dialog.
		Runnable[] jobs = { () -> PKJniHelper.loadCurrentCoin(0), () -> assertEquals(-1, PKJniHelper.changeVC(5, "x")),
				() -> PKJniHelper.requestGift(0), () -> PKJniHelper.requestPlusReward(0) };
		for (Runnable job : jobs) {
			ShadowAlertDialog.reset();
			job.run();
			assertEquals(string(R.string.msg_ret_data_fail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertFalse(progressDialogShowing());
		}
		assertEquals("", NativeGame.takeRecord());
	}

	@Test
	public void replyOfAnotherCommandGivesAckMinusOne() throws Exception {
		// A connect answered with command 0x0A0B instead of 0x0A01 must give ack and cash of -1,
		// not the values in the reply.
		replaceServer(reply(0x0A0B, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		PacketCommunicator.init();
		PG_SC_CONNECT connect = PacketCommunicator.pg_connect(0);
		PacketCommunicator.destroy();
		assertEquals(-1, connect.ack);
		assertEquals(-1, connect.cur_cash_1);
	}

	@Test
	public void shortPacketThrows() throws Exception {
		// The length is 7 where a connect reply needs 17, so the read must fail.
		replaceServer(reply(0x0A01, 1, 0, 0));
		PacketCommunicator.init();
		assertThrows(IOException.class, () -> PacketCommunicator.pg_connect(0));
		PacketCommunicator.destroy();
	}
}
