package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's server (not rebuilt), on loopback. It speaks PacketCommunicator's
 * protocol: little-endian packets, a 2-byte length and a 2-byte command first, each reply written
 * whole in one write. It keeps an account per uuid with three cash totals and pending gifts, and
 * the buys registered; every reply is computed from those and from what it was sent.
 */
public class GameServer {
	public static final int PLUS_REWARD = 100;

	private static class Account {
		final int[] cash = new int[3];
		final List<int[]> gifts = new ArrayList<int[]>();
		long lastRewardMillis = -1;
	}

	private final ServerSocket serverSocket;
	private final Thread acceptor;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	// buy sequence -> { item type, item amount }
	private final Map<Integer, int[]> buys = new HashMap<Integer, int[]>();
	private int lastBuySeq = 0;

	public GameServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		acceptor = new Thread(this::acceptLoop, "GameServer");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Stops listening; the port is free again when this returns. */
	public void close() throws IOException, InterruptedException {
		serverSocket.close();
		acceptor.join();
	}

	public synchronized void giveCoins(String uuid, int coins) {
		account(uuid).cash[0] += coins;
	}

	public synchronized void giveGift(String uuid, int itemIndex, int amount) {
		account(uuid).gifts.add(new int[] { itemIndex, amount });
	}

	public synchronized int coins(String uuid) {
		return account(uuid).cash[0];
	}

	private Account account(String uuid) {
		return accounts.computeIfAbsent(uuid, key -> new Account());
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread connection = new Thread(() -> serve(socket), "GameServer connection");
				connection.setDaemon(true);
				connection.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			Account account = null;
			while (true) {
				byte[] header = new byte[4];
				try {
					in.readFully(header);
				} catch (IOException e) {
					return; // the client closed the connection
				}
				ByteBuffer head = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
				int length = head.getShort(0) & 0xFFFF;
				int command = head.getShort(2);
				byte[] packet = new byte[Math.max(length, 4)];
				System.arraycopy(header, 0, packet, 0, 4);
				in.readFully(packet, 4, packet.length - 4);
				ByteBuffer p = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);

				ByteBuffer reply;
				synchronized (this) {
					switch (command) {
					case 0x0A00: // connect
						account = account(string(packet, 4, 64));
						reply = cashReply(0x0A01, 1, account);
						break;
					case 0x0A02: // buy request: type, name, paycode, price, amount, stage, slot
						if (account == null) {
							reply = header(0x0A03, 9).put((byte) 0).putInt(0);
						} else {
							buys.put(++lastBuySeq, new int[] { packet[4], p.getInt(61) });
							reply = header(0x0A03, 9).put((byte) 1).putInt(lastBuySeq);
						}
						break;
					case 0x0A04: // buy result: buy_seq, result, err_code, sub_err_code
						int[] buy = buys.get(p.getInt(4));
						boolean credited = account != null && buy != null && packet[8] == 1;
						if (credited) {
							buys.remove(p.getInt(4));
							if (buy[0] == 0)
								account.cash[0] += buy[1];
						}
						reply = cashReply(0x0A05, credited ? 1 : 0, account == null ? new Account() : account);
						break;
					case 0x0A06: // plus reward: a byte, the period in seconds
						long now = System.currentTimeMillis();
						boolean rewarded = account != null
								&& (account.lastRewardMillis < 0 || now - account.lastRewardMillis >= p.getInt(5) * 1000L);
						if (rewarded) {
							account.lastRewardMillis = now;
							account.cash[0] += PLUS_REWARD;
						}
						reply = cashReply(0x0A07, rewarded ? 1 : 0, account == null ? new Account() : account);
						break;
					case 0x0A08: // gift request
						List<int[]> gifts = account == null ? new ArrayList<int[]>() : account.gifts;
						int count = Math.min(gifts.size(), 127);
						reply = header(0x0A09, 6 + count * 8).put((byte) 1).put((byte) count);
						for (int i = 0; i < count; i++) {
							int[] gift = gifts.remove(0);
							reply.putInt(gift[0]).putInt(gift[1]);
						}
						break;
					case 0x0A0A: // cash change: uuid, phone, udid, app version, codes, gid, then three (value, text)
						account = account(string(packet, 4, 64));
						int[] changed = { account.cash[0] + p.getInt(212), account.cash[1] + p.getInt(246), account.cash[2] + p.getInt(280) };
						boolean fits = changed[0] >= 0 && changed[1] >= 0 && changed[2] >= 0;
						if (fits)
							System.arraycopy(changed, 0, account.cash, 0, 3);
						reply = cashReply(0x0A0B, fits ? 1 : 0, account);
						break;
					default:
						return;
					}
				}
				out.write(reply.array());
				out.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static ByteBuffer header(int command, int length) {
		return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN).putShort((short) length).putShort((short) command);
	}

	private static ByteBuffer cashReply(int command, int ack, Account account) {
		return header(command, 17).put((byte) ack).putInt(account.cash[0]).putInt(account.cash[1]).putInt(account.cash[2]);
	}

	private static String string(byte[] packet, int offset, int size) {
		int end = offset;
		while (end < offset + size && packet[end] != 0)
			end++;
		return new String(packet, offset, end - offset, StandardCharsets.UTF_8);
	}
}
