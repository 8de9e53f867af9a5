/*
 * Gives each test a started gpfree, the device's Android id as the account key, and a GameServer
 * on the fixed port that holds 1000 coins for that account; the server is stopped afterwards.
 * replaceServer swaps in a socket that answers with fixed bytes, for replies the server would
 * never send, and reply builds those bytes.
 */
package com.rentevo.moleheart.common;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.rentevo.lib.utils.GvUtils;
import com.rentevo.moleheart.global.GpConstants;
import com.rentevo.moleheart.global.gpfree;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import game.NativeGame;
import server.GameServer;

/** Starts the app as Android does, with the game's server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected gpfree activity;
	protected GameServer server;
	protected String uuid;
	private ServerSocket scripted;
	private Thread scriptedThread;

	@Before
	public void startApp() throws IOException {
		activity = Robolectric.buildActivity(gpfree.class).setup().get();
		uuid = GvUtils.getAndroidID(activity);
		// Drops the calls recorded by earlier tests, so each test reads only its own.
		NativeGame.takeRecord();
		server = new GameServer(GpConstants.port);
		server.giveCoins(uuid, 1000);
	}

	@After
	public void stopServer() throws Exception {
		if (server != null)
			server.close();
		// Closing the listener ends a thread still waiting in accept, which catches the
		// IOException; a thread past accept ends only when the client closes its side.
		if (scripted != null) {
			scripted.close();
			scriptedThread.join();
		}
	}

	protected String string(int id) {
		return activity.getString(id);
	}

	protected static boolean progressDialogShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof ProgressDialog && dialog.isShowing())
				return true;
		return false;
	}

	/** Stops the server stand-in and answers each packet of one connection with the next reply. */
	protected void replaceServer(final byte[]... replies) throws Exception {
		server.close();
		server = null;
		scripted = new ServerSocket(GpConstants.port, 1, InetAddress.getLoopbackAddress());
		scriptedThread = new Thread(() -> {
			try (Socket socket = scripted.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				for (byte[] reply : replies) {
					// The first two bytes are the little-endian total length, header included, and
					// readFully fills the rest from offset 2, so exactly one packet is consumed
					// per reply.
					byte[] packet = new byte[(in.read() & 0xFF) | (in.read() & 0xFF) << 8];
					in.readFully(packet, 2, packet.length - 2);
					socket.getOutputStream().write(reply);
				}
				// Waits for the client to close or send more before the socket closes.
				in.read();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		scriptedThread.start();
	}

	/** A reply: little-endian length and command, then the given bytes. */
	protected static byte[] reply(int command, int... body) {
		byte[] packet = new byte[4 + body.length];
		// Only the low length byte is set, so a reply must stay under 256 bytes: 13 body bytes
		// give length 17, and command 0x0A01 is written as 01 0A.
		packet[0] = (byte) packet.length;
		packet[2] = (byte) command;
		packet[3] = (byte) (command >> 8);
		for (int i = 0; i < body.length; i++)
			packet[4 + i] = (byte) body[i];
		return packet;
	}
}
