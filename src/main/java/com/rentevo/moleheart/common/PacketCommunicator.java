/*
 * Runs a blocking request and response exchange with the game server over one TCP socket that all
 * the static methods share. init opens the socket and its buffered streams, each pg_ method sends
 * one fixed-layout little-endian packet and reads one reply, and destroy closes everything. Each
 * request starts with a 2-byte total length and a 2-byte command, and the expected reply command
 * is one higher. readPacket assembles a reply from its own length field, getbytes copies slices
 * out of it, and the fields are decoded in a fresh ByteBuffer. The pg_ methods need init to have
 * run first and must not overlap, because they all use the same streams and nothing here
 * synchronizes them.
 */
package com.rentevo.moleheart.common;

import android.app.ProgressDialog;
import android.util.Log;

import com.rentevo.lib.utils.GvUtils;
import com.rentevo.moleheart.global.GpConstants;
import com.rentevo.moleheart.global.gpfree;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketCommunicator {

	/**
	 * Read once when the class loads, so the GpConstants values at that moment are the ones that
	 * init connects to.
	 */
	private static String host = GpConstants.host;
	private static int port = GpConstants.port;

	/**
	 * Size of every receive buffer; readPacket never reads past it, and it caps any longer length
	 * that a reply declares.
	 */
	private static final int MAX_PACKET_SIZE 			= 1024;
	/**
	 * In milliseconds; it is used both as the connect timeout and as the limit on each blocking
	 * read.
	 */
	private static final int NETWORK_TIMEOUT 			= 10*1000;
	private static final String APP_VER 				= "1.0.0"; 
	private static final byte SALE_CODE 				= 14;
	private static final byte COMPANY_CODE 				= 5;
	private static final int GID 						= 22737;

	private static InetAddress addr 					= null;
	/**
	 * The socket and the two streams below are shared by every method and stay null until init has
	 * run.
	 */
	private static Socket socket 						= null;
	private static BufferedOutputStream bout 			= null;
	private static BufferedInputStream bin 				= null;
	private static ProgressDialog dialog;

	public static void send1() {

	}

	// 게임 로그인시에 서버에 접속 및 연결을 위한 초기화 값을 설정한다.

	public static void init() throws IOException {
		
		// Clears the previous references before reconnecting; if the connect below throws, the
		// fields stay null.
		socket 				= null;
		bout 				= null;
		bin 				= null;

		addr = InetAddress.getByName(host);
		
		socket = new Socket();
		// Fails with an IOException if the connection is not made within NETWORK_TIMEOUT.
		socket.connect(new InetSocketAddress(addr, port), NETWORK_TIMEOUT);
		// With this set, a read in readPacket that waits longer than 10 seconds throws
		// SocketTimeoutException, which is an IOException, instead of blocking forever.
		socket.setSoTimeout(NETWORK_TIMEOUT); //Timeout 10 초
		Log.d("PacketCommunicator", "created socket" + socket);
		
		// Writes are buffered, so every sender has to flush before it waits for a reply, or the
		// server never sees the request.
		bout = new BufferedOutputStream(socket.getOutputStream());
		bin = new BufferedInputStream(socket.getInputStream());

	}

	// 서버와의 연결을 끊고 socket 과 입출력 버퍼를 전부 close 한다.

	public static void destroy() {
		// Exceptions are printed and not rethrown; if one close throws, the closes after it in
		// this block do not run.
		try {
			bout.close();
			bin.close();
			socket.close();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	// 접속 패킷을 보내고 현재 보유 캐시 값 3개를 반환 받음

	public static PG_SC_CONNECT pg_connect(int last_buy_seq) throws IOException {
		String uuid = GvUtils.getAndroidID(gpfree.getApplicationContextForStatic());
		String phone_number = GvUtils.getPhoneNumber(gpfree.getApplicationContextForStatic());
		String udid = GvUtils.getDeviceID(gpfree.getApplicationContextForStatic());
		String device_model = GvUtils.getPhoneModel();

		ByteBuffer send_buffer 				= null;
		byte[] send_packet 					= null;
		// 2 + 2 + 192 + 30 + 10 + 1 + 1 + 8 = 246 bytes, and this total is also written into the
		// packet's own length field.
		int send_packet_size				= (2 * 1) + (2 * 1) + (64 * 3) + (30 * 1) + (10 * 1) + (1 * 1) + (1 * 1) + (4 * 2);

		send_buffer = ByteBuffer.allocate(send_packet_size);
		// Every multi-byte field on the wire is little-endian, both in requests and when replies
		// are decoded.
		send_buffer.order(ByteOrder.LITTLE_ENDIAN);

		// The header is the total size and then the command; the fields after it must add up to
		// exactly send_packet_size, or the buffer overflows.
		send_buffer.putShort((short) send_packet_size);
		send_buffer.putShort((short) 0x0A00);

		// Each string is padded or cut to its fixed width by getbytesForString, so the offsets
		// stay fixed whatever the input.
		send_buffer.put(getbytesForString(uuid, 64));
		send_buffer.put(getbytesForString(phone_number, 64));
		send_buffer.put(getbytesForString(udid, 64));
		send_buffer.put(getbytesForString(device_model, 30));
		send_buffer.put(getbytesForString(APP_VER, 10));
		send_buffer.put(SALE_CODE);
		send_buffer.put(COMPANY_CODE);
		send_buffer.putInt(GID);
		send_buffer.putInt(last_buy_seq);
		
		((Buffer) send_buffer).flip();
		// array() returns the whole backing array whatever the buffer's position is, so the packet
		// sent is all 246 bytes.
		send_packet 						= send_buffer.array();
		
		bout.write(send_packet);
		bout.flush();

		byte[] rcv_packet 					= new byte[MAX_PACKET_SIZE];
		int rcv_length 						= 0;

		// Blocks until the declared reply length has arrived, the stream ends or the read times
		// out, and throws if fewer than the 4 header bytes came in.
		rcv_length							= readPacket(rcv_packet, 4);
		
		System.out.println("rcv_length" + rcv_length);
		
		// The decode buffer is sized from the bytes actually read, so each field put below only
		// fits when checkLength has confirmed the reply is long enough.
		ByteBuffer rcv_buffer 				= ByteBuffer.allocate(rcv_length);
		rcv_buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		byte[] rcv_length_b 				= new byte[2];
		byte[] rcv_command_b 				= new byte[2];
		
		byte[] ack_b 						= new byte[1];
		byte[] cur_cash_1_b					= new byte[4];
		byte[] cur_cash_2_b					= new byte[4];
		byte[] cur_cash_3_b					= new byte[4];
		
		PG_SC_CONNECT returnObject 			= null;
		
		rcv_length_b 						= getbytes(rcv_packet, 0, 2);
		rcv_command_b 						= getbytes(rcv_packet, 2, 2);
		
		// The relative puts fill the buffer in wire order, so bytes 0-1 hold the length and 2-3
		// hold the command, which lets the absolute gets below use the same offsets as the raw
		// packet.
		rcv_buffer.put(rcv_length_b);
		rcv_buffer.put(rcv_command_b);

		// This is the length the server declared, which is logged only; the decoding below relies
		// on rcv_length.
		short length 						= rcv_buffer.getShort(0);
		short command 						= rcv_buffer.getShort(2);
		System.out.println("return length " + length);
		System.out.format("result command %x \n", command);
		
		switch (command) {
		case 0x0A01:
			// A 0x0A01 reply must be at least 4 header + 1 ack + 3×4 cash = 17 bytes; this throws
			// before the puts could overflow rcv_buffer.
			checkLength(rcv_length, 17);
			
			ack_b 							= getbytes(rcv_packet, 4, 1);
			cur_cash_1_b 					= getbytes(rcv_packet, 5, 4);
			cur_cash_2_b 					= getbytes(rcv_packet, 9, 4);
			cur_cash_3_b 					= getbytes(rcv_packet, 13, 4);

			rcv_buffer.put(ack_b);
			rcv_buffer.put(cur_cash_1_b);
			rcv_buffer.put(cur_cash_2_b);
			rcv_buffer.put(cur_cash_3_b);

			// The ack is at offset 4 and the three cash ints at 5, 9 and 13, matching the order of
			// the puts above.
			byte ack 						= rcv_buffer.get(4);
			int cur_cash_1 					= rcv_buffer.getInt(5);
			int cur_cash_2 					= rcv_buffer.getInt(9);
			int cur_cash_3 					= rcv_buffer.getInt(13);
			
			System.out.format("%d %d %d %d \n", ack, cur_cash_1, cur_cash_2, cur_cash_3);

			returnObject 					= new PG_SC_CONNECT();
			returnObject.ack 				= ack;
			returnObject.cur_cash_1 		= cur_cash_1;
			returnObject.cur_cash_2 		= cur_cash_2;
			returnObject.cur_cash_3 		= cur_cash_3;
			
			break;
		default:
			// Any other command returns -1 in every field instead of throwing, so callers have to
			// check ack to tell a failed reply from real values.
			returnObject 					= new PG_SC_CONNECT();
			returnObject.ack 				= -1;
			returnObject.cur_cash_1 		= -1;
			returnObject.cur_cash_2 		= -1;
			returnObject.cur_cash_3 		= -1;
			break;
		}
		
		return returnObject;
	}

	// 아이템 구매 요청 패킷 함수.
	// item_type : 구매하는 아이템의 종류
	// item_name : 구매하는 아이템의 이름값
	// item_paycode : 구매하는 아이템의 코드값 ("Q0" 접두어는 제거하고 전송)
	// item_price : 구매하는 아이템의 단가(가격)
	// item_amount : 구매하는 아이템의 숫자
	public static PG_SC_BUY_ITEM_ANDROID_REQUEST_V4 pg_buy_item_android_request(byte item_type,
									String item_name,
									String item_paycode,
									int item_price, int item_amount, String lv_stage, int cur_slot) throws IOException {

		ByteBuffer send_buffer 						= null;
		byte[] send_packet 							= null;
		// 2 + 2 + 1 + 40 + 12 + 8 + 20 + 4 = 89 bytes: the item type byte, the name, the paycode,
		// price and amount, lv_stage and cur_slot.
		int send_packet_size 						= (2 * 1) + (2 * 1) + (1 * 1) + (40 * 1) + (12 * 1) + (4 * 2) + (20 * 1) + (4 * 1);

		send_buffer 								= ByteBuffer.allocate(send_packet_size);
		send_buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		
		send_buffer.putShort((short) send_packet_size);
		send_buffer.putShort((short) 0x0A02);

		send_buffer.put(item_type);
		send_buffer.put(getbytesForString(item_name, 40));
		// Only a leading "Q0" is removed; for example "Q0123" goes out as "123", and any other
		// paycode is sent as given.
		if (item_paycode.startsWith("Q0"))
			item_paycode 							= item_paycode.substring(2);
		send_buffer.put(getbytesForString(item_paycode, 12));
		send_buffer.putInt(item_price);
		send_buffer.putInt(item_amount);
		send_buffer.put(getbytesForString(lv_stage, 20));
		send_buffer.putInt(cur_slot);
		
		((Buffer) send_buffer).flip();
		send_packet 								= send_buffer.array();

		bout.write(send_packet);
		bout.flush();

		byte[] rcv_packet 							= new byte[MAX_PACKET_SIZE];
		int rcv_length 								= 0;

		// Reads the reply the same way as pg_connect, with the same 4-byte minimum for the header.
		rcv_length									= readPacket(rcv_packet, 4);

		ByteBuffer rcv_buffer 						= ByteBuffer.allocate(rcv_length);
		rcv_buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		byte[] rcv_length_b 						= new byte[2];
		byte[] rcv_command_b 						= new byte[2];
		
		byte[] ack_b 								= new byte[1];
		byte[] transaction_id_b						= new byte[4];
		
		PG_SC_BUY_ITEM_ANDROID_REQUEST_V4 returnObject 	= null;
		
		rcv_length_b 								= getbytes(rcv_packet, 0, 2);
		rcv_command_b 								= getbytes(rcv_packet, 2, 2);
		
		rcv_buffer.put(rcv_length_b);
		rcv_buffer.put(rcv_command_b);

		short length 								= rcv_buffer.getShort(0);
		short command 								= rcv_buffer.getShort(2);
		System.out.println("pg_buy_item_android_request: length " + length);
		System.out.format("pg_buy_item_android_request: command %x \n", command);

		// A 0x0A03 reply needs 4 + 1 ack + 4 = 9 bytes; the int at offset 5 comes back as buy_seq.
		if (command == 0x0A03) {
			checkLength(rcv_length, 9);
			ack_b 									= getbytes(rcv_packet, 4, 1);
			transaction_id_b 						= getbytes(rcv_packet, 5, 4);

			rcv_buffer.put(ack_b);
			rcv_buffer.put(transaction_id_b);

			byte ack 								= rcv_buffer.get(4);
			int buy_seq 							= rcv_buffer.getInt(5);
			System.out.println("ack:" + ack);
			System.out.println("buy_seq:" + buy_seq);

			returnObject 							= new PG_SC_BUY_ITEM_ANDROID_REQUEST_V4();
			returnObject.ack 						= ack;
			returnObject.buy_seq 					= buy_seq;
		} else {
			// On an unexpected command ack is -1 but buy_seq is 0, not -1 as in the other replies.
			returnObject 							= new PG_SC_BUY_ITEM_ANDROID_REQUEST_V4();
			returnObject.ack 						= -1;
			returnObject.buy_seq 					= 0;
		}
		
		return returnObject;
	}

	public static PG_SC_BUY_ITEM_ANDROID_RESULT_V4 pg_buy_item_android_result(int buy_seq_param, byte result_param,
			int err_code_param, int sub_err_code_param) throws IOException {
		
		ByteBuffer sendBuffer 							= null;
		byte[] send_packet 								= null;

		// Fixed 17 bytes: the 4-byte header, buy_seq_param (4), result_param (1), err_code_param
		// (4) and sub_err_code_param (4).
		sendBuffer 										= ByteBuffer.allocate(17);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		sendBuffer.putShort((short) 17);
		sendBuffer.putShort((short) 0x0A04);
		// The sequence number goes straight after the header, before the single result byte.
		sendBuffer.putInt(buy_seq_param);
		sendBuffer.put(result_param);
		sendBuffer.putInt(err_code_param);
		sendBuffer.putInt(sub_err_code_param);
		
		((Buffer) sendBuffer).flip();
		send_packet 									= sendBuffer.array();

		bout.write(send_packet);
		bout.flush();

		byte[] rev_packet 								= new byte[MAX_PACKET_SIZE];
		int rcv_length 									= 0;

		rcv_length 										= readPacket(rev_packet, 4);

		ByteBuffer rcvBuffer 							= ByteBuffer.allocate(rcv_length);
		rcvBuffer.order(ByteOrder.LITTLE_ENDIAN); 
		
		byte[] length_byte 								= new byte[2];
		byte[] command_byte 							= new byte[2];
		
		byte[] ack_b 									= new byte[1];
		byte[] cur_cash_1_b								= new byte[4];
		byte[] cur_cash_2_b								= new byte[4];
		byte[] cur_cash_3_b								= new byte[4];
		
		PG_SC_BUY_ITEM_ANDROID_RESULT_V4 returnObject 	= null;

		length_byte 									= getbytes(rev_packet, 0, 2);
		command_byte 									= getbytes(rev_packet, 2, 2);
		
		rcvBuffer.put(length_byte);
		rcvBuffer.put(command_byte);

		short leng 										= rcvBuffer.getShort(0);
		short cmd 										= rcvBuffer.getShort(2);
		System.out.println("pg_buy_item_android_result: length " + leng);
		System.out.format("pg_buy_item_android_result: command %x \n", cmd);

		// The 0x0A05 reply has the same 17-byte ack and three-cash layout as the connect reply,
		// with -1 in every field on any other command.
		if (cmd == 0x0A05) {
			checkLength(rcv_length, 17);
			ack_b 										= getbytes(rev_packet, 4, 1);
			cur_cash_1_b 								= getbytes(rev_packet, 5, 4);
			cur_cash_2_b 								= getbytes(rev_packet, 9, 4);
			cur_cash_3_b 								= getbytes(rev_packet, 13, 4);

			rcvBuffer.put(ack_b);
			rcvBuffer.put(cur_cash_1_b);
			rcvBuffer.put(cur_cash_2_b);
			rcvBuffer.put(cur_cash_3_b);

			byte ack 									= rcvBuffer.get(4);
			int cur_cash_1 								= rcvBuffer.getInt(5);
			int cur_cash_2 								= rcvBuffer.getInt(9);
			int cur_cash_3 								= rcvBuffer.getInt(13);

			returnObject 								= new PG_SC_BUY_ITEM_ANDROID_RESULT_V4();
			returnObject.ack 							= ack;
			returnObject.cur_cash_1 					= cur_cash_1;
			returnObject.cur_cash_2 					= cur_cash_2;
			returnObject.cur_cash_3 					= cur_cash_3;
			
			System.out.format("pg_buy_item_android_result, %d %d %d %d\n", ack, cur_cash_1, cur_cash_2, cur_cash_3);
		} else {
			returnObject 								= new PG_SC_BUY_ITEM_ANDROID_RESULT_V4();
			returnObject.ack 							= -1;
			returnObject.cur_cash_1 					= -1;
			returnObject.cur_cash_2 					= -1;
			returnObject.cur_cash_3 					= -1;
		}
		
		return returnObject;
	}

	public static PG_SC_PLUS_REWARD pg_plus_reward() throws IOException {

		ByteBuffer sendBuffer 						= null;
		byte[] send_packet							= null;

		// 9 bytes: the header, one zero byte and a 4-byte int.
		sendBuffer 									= ByteBuffer.allocate(9);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		sendBuffer.putShort((short) 9);
		sendBuffer.putShort((short) 0x0A06);
		// The byte and the int after it are constants; the request carries no caller data.
		sendBuffer.put((byte) 0);
		sendBuffer.putInt(21600); // 6 * 60 * 60
		
		((Buffer) sendBuffer).flip();
		send_packet 								= sendBuffer.array();

		bout.write(send_packet);
		bout.flush();

		byte[] rev_packet 							= new byte[MAX_PACKET_SIZE];
		int rcv_length 								= 0;

		rcv_length 									= readPacket(rev_packet, 4);
		
		ByteBuffer rcvBuffer 						= ByteBuffer.allocate(rcv_length);
		rcvBuffer.order(ByteOrder.LITTLE_ENDIAN);
		
		byte[] length_byte 							= new byte[2];
		byte[] command_byte							= new byte[2];
		
		byte[] ack_b 								= new byte[1];
		byte[] cur_cash_1_b							= new byte[4];
		byte[] cur_cash_2_b							= new byte[4];
		byte[] cur_cash_3_b							= new byte[4];
		
		PG_SC_PLUS_REWARD returnObject 				= null;

		length_byte 								= getbytes(rev_packet, 0, 2);
		command_byte 								= getbytes(rev_packet, 2, 2);
		
		rcvBuffer.put(length_byte);
		rcvBuffer.put(command_byte);

		short length_value 							= rcvBuffer.getShort(0);
		short command_value 						= rcvBuffer.getShort(2);
		System.out.println("pg_plus_reward_result: length " + length_value);
		System.out.format("pg_plus_reward_result: command %x \n", command_value);

		if (command_value == 0x0A07) {
			checkLength(rcv_length, 17);
			ack_b 									= getbytes(rev_packet, 4, 1);
			cur_cash_1_b 							= getbytes(rev_packet, 5, 4);
			cur_cash_2_b 							= getbytes(rev_packet, 9, 4);
			cur_cash_3_b 							= getbytes(rev_packet, 13, 4);

			rcvBuffer.put(ack_b);
			rcvBuffer.put(cur_cash_1_b);
			rcvBuffer.put(cur_cash_2_b);
			rcvBuffer.put(cur_cash_3_b);

			byte ack 								= rcvBuffer.get(4);
			int cur_cash_1 							= rcvBuffer.getInt(5);
			int cur_cash_2 							= rcvBuffer.getInt(9);
			int cur_cash_3 							= rcvBuffer.getInt(13);

			returnObject 							= new PG_SC_PLUS_REWARD();
			returnObject.ack 						= ack;
			returnObject.cur_cash_1 				= cur_cash_1;
			returnObject.cur_cash_2 				= cur_cash_2;
			returnObject.cur_cash_3 				= cur_cash_3;
			
			System.out.format("pg_sc_plus_reward, %d %d %d %d\n", ack, cur_cash_1, cur_cash_2, cur_cash_3);
		} else {
			returnObject 							= new PG_SC_PLUS_REWARD();
			returnObject.ack 						= -1;
			returnObject.cur_cash_1 				= -1;
			returnObject.cur_cash_2 				= -1;
			returnObject.cur_cash_3 				= -1;
		}
		
		return returnObject;
	}

	public static String pg_request_gift() throws IOException {
		
		ByteBuffer sendBuffer 						= null;
		byte[] send_packet 							= null;
		
		// The gift request is the 4-byte header alone, with command 0x0A08.
		int requestPacketSize						= 4; 

		sendBuffer 									= ByteBuffer.allocate(requestPacketSize);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

		sendBuffer.putShort((short) requestPacketSize);
		sendBuffer.putShort((short) 0x0A08);

		((Buffer) sendBuffer).flip();
		send_packet 								= sendBuffer.array();

		bout.write(send_packet);
		bout.flush();

		byte[] rcv_packet 							= new byte[MAX_PACKET_SIZE];
		int rcv_length 								= 0;

		rcv_length									= readPacket(rcv_packet, 4);

		ByteBuffer rcvBuffer 						= ByteBuffer.allocate(rcv_length);
		rcvBuffer.order(ByteOrder.LITTLE_ENDIAN);
		
		byte[] length_b 							= new byte[2];
		byte[] command_b 							= new byte[2];
		
		byte[] ack_b 								= new byte[1];
		byte[] item_count 							= new byte[1];
		
		byte[] item_index_b							= new byte[4];
		byte[] item_amount_b						= new byte[4];

		length_b 									= getbytes(rcv_packet, 0, 2);
		command_b 									= getbytes(rcv_packet, 2, 2);
		
		rcvBuffer.put(length_b);
		rcvBuffer.put(command_b);

		short leng 									= rcvBuffer.getShort(0);
		short cmd 									= rcvBuffer.getShort(2);
		System.out.println("req gift return length " + leng);
		System.out.format("req gift result command %x \n", cmd);

		// Stays empty when the reply command is not 0x0A09 or when no item index in the handled
		// list arrives.
		String strData 								= "";

		if (cmd == 0x0A09) {
			// First only the 6-byte head (header, ack, item count) is checked, because the count
			// decides how long the whole reply has to be.
			checkLength(rcv_length, 6);

			ack_b 									= getbytes(rcv_packet, 4, 1);
			item_count 								= getbytes(rcv_packet, 5, 1);

			rcvBuffer.put(ack_b);
			rcvBuffer.put(item_count);

			byte ack 								= rcvBuffer.get(4);
			byte item_count_value 					= rcvBuffer.get(5);
			
			System.out.println(ack);
			System.out.println(item_count_value);
			
			// Each item takes 8 bytes (an index int and an amount int); for example, a count of 2
			// needs 6 + 16 = 22 bytes. The count is a signed byte, so a negative value makes the
			// loop below run zero times.
			checkLength(rcv_length, 6 + item_count_value * 8);
			for (int i = 0; i < item_count_value; i++) {
				// Item i starts at offset 6 + 8·i; because the puts stay sequential, the absolute
				// getInt offsets line up with the raw packet.
				item_index_b 						= getbytes(rcv_packet, i * 8 + 6, 4);
				item_amount_b 						= getbytes(rcv_packet, i * 8 + 10, 4);

				rcvBuffer.put(item_index_b);
				rcvBuffer.put(item_amount_b);

				int item_index_value 				= rcvBuffer.getInt(i * 8 + 6);
				int item_amount_value 				= rcvBuffer.getInt(i * 8 + 10);
				
				// Only index 1 and indexes 51–54 go into the result string; any other index is
				// decoded and logged but dropped.
				switch(item_index_value)
				{
					case 1:
						strData +=  "|VC1=" +item_amount_value  ;
						break;
						
					case 51:
					case 52:
					case 53:
					case 54:
						strData +=  "|item"+item_index_value+"=" +item_amount_value  ;
						break;
				}
				
				System.out.println(item_index_value + "#" + item_amount_value);
			}
			
			// Every entry is added with a leading "|", so the first one is stripped; for example,
			// items (1,100) and (52,3) build "|VC1=100|item52=3", which becomes
			// "VC1=100|item52=3".
			if( strData.startsWith("|") )
			{
				strData 							= strData.substring(1,strData.length());
				System.out.println("receiveGift, strData: " + strData);
			}
			else
			{
				System.out.println("receiveGift, 0");
			}
		}
		// The caller gets a pipe-separated key=value string and not a reply object, so there is no
		// ack field to check.
		return strData;
	}

	public static PG_SC_CASH_INCREASE_DECREASE pg_cash_increase_decrease(int in_decrease_value_1,
			String descript_1,
			int in_decrease_value_2, String descript_2, int in_decrease_value_3, String descript_3) throws IOException {

		String uuid = GvUtils.getAndroidID(gpfree.getApplicationContextForStatic());
		String phone_number = GvUtils.getPhoneNumber(gpfree.getApplicationContextForStatic());
		String udid = GvUtils.getDeviceID(gpfree.getApplicationContextForStatic());
		
		ByteBuffer send_buffer 						= null;
		byte[] send_packet 							= null;
		// 2 + 2 + 192 + 10 + 1 + 1 + 4 + 12 + 90 = 314 bytes; each of the three value ints is
		// followed by its own 30-byte description.
		int send_packet_size						= (2 * 1) + (2 * 1) + (64 * 3) + (10 * 1) + (1 * 1) + (1 * 1) + (4 * 1) + (4 * 3) + (30 * 3);

		send_buffer 								= ByteBuffer.allocate(send_packet_size);
		send_buffer.order(ByteOrder.LITTLE_ENDIAN);

		send_buffer.putShort((short) send_packet_size);
		send_buffer.putShort((short) 0x0A0A);

		send_buffer.put(getbytesForString(uuid, 64));
		send_buffer.put(getbytesForString(phone_number, 64));
		send_buffer.put(getbytesForString(udid, 64));
		send_buffer.put(getbytesForString(APP_VER, 10));
		send_buffer.put(SALE_CODE);
		send_buffer.put(COMPANY_CODE);
		send_buffer.putInt(GID);
		send_buffer.putInt(in_decrease_value_1);
		send_buffer.put(getbytesForString(descript_1, 30));
		send_buffer.putInt(in_decrease_value_2);
		send_buffer.put(getbytesForString(descript_2, 30));
		send_buffer.putInt(in_decrease_value_3);
		send_buffer.put(getbytesForString(descript_3, 30));
		
		((Buffer) send_buffer).flip();
		send_packet 								= send_buffer.array();

		bout.write(send_packet);
		bout.flush();

		byte[] rcv_packet 							= new byte[MAX_PACKET_SIZE];
		int rcv_length 								= 0;

		rcv_length									= readPacket(rcv_packet, 4);

		ByteBuffer rcv_buffer 						= ByteBuffer.allocate(rcv_length);
		rcv_buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		byte[] rcv_length_b 						= new byte[2];
		byte[] rcv_command_b 						= new byte[2];
		
		byte[] ack_b 								= new byte[1];
		byte[] cur_cash_1_b							= new byte[4];
		byte[] cur_cash_2_b							= new byte[4];
		byte[] cur_cash_3_b							= new byte[4];
		
		PG_SC_CASH_INCREASE_DECREASE returnObject 	= null;
		
		rcv_length_b 								= getbytes(rcv_packet, 0, 2);
		rcv_command_b 								= getbytes(rcv_packet, 2, 2);
		
		rcv_buffer.put(rcv_length_b);
		rcv_buffer.put(rcv_command_b);

		// Unlike the other methods this one logs nothing and reads only the command from the
		// header.
		short command 								= rcv_buffer.getShort(2);

		if (command == 0x0A0B) {
			checkLength(rcv_length, 17);
			ack_b 									= getbytes(rcv_packet, 4, 1);
			cur_cash_1_b 							= getbytes(rcv_packet, 5, 4);
			cur_cash_2_b 							= getbytes(rcv_packet, 9, 4);
			cur_cash_3_b 							= getbytes(rcv_packet, 13, 4);

			rcv_buffer.put(ack_b);
			rcv_buffer.put(cur_cash_1_b);
			rcv_buffer.put(cur_cash_2_b);
			rcv_buffer.put(cur_cash_3_b);

			byte ack 								= rcv_buffer.get(4);
			int cur_cash_1 							= rcv_buffer.getInt(5);
			int cur_cash_2 							= rcv_buffer.getInt(9);
			int cur_cash_3 							= rcv_buffer.getInt(13);

			returnObject 							= new PG_SC_CASH_INCREASE_DECREASE();
			returnObject.ack 						= ack;
			returnObject.cur_cash_1 				= cur_cash_1;
			returnObject.cur_cash_2 				= cur_cash_2;
			returnObject.cur_cash_3 				= cur_cash_3;
		} else {
			returnObject 							= new PG_SC_CASH_INCREASE_DECREASE();
			returnObject.ack 						= -1;
			returnObject.cur_cash_1 				= -1;
			returnObject.cur_cash_2 				= -1;
			returnObject.cur_cash_3 				= -1;
		}
		
		return returnObject;
	}

	// 서버 응답 패킷을 길이 필드만큼 (여러 조각으로 와도) 읽고 최소 길이보다 짧으면 IOException 을 던진다.
	private static int readPacket(byte[] packet, int min_length) throws IOException {
		// length counts the bytes received so far; packet_length is the target, which starts at
		// min_length until the length field can be read.
		int length = 0;
		int packet_length = min_length;
		while (length < packet_length) {
			// One read can return only part of a reply or more than one reply, so the loop keeps
			// reading into the rest of the array.
			int read = bin.read(packet, length, packet.length - length);
			// When the stream ends early the loop stops, and the checkLength below decides whether
			// the bytes so far are enough.
			if (read < 0)
				break;
			length += read;
			// Once both length bytes are in, the target becomes that unsigned little-endian value,
			// raised to at least min_length and cut to the buffer size; for example, bytes 0x11
			// 0x00 give 17, and 0x00 0x10 (4096) is capped to 1024.
			if (length >= 2)
				packet_length = Math.min(Math.max((packet[0] & 0xFF) | (packet[1] & 0xFF) << 8, min_length), packet.length);
		}
		// Only the 4-byte minimum is enforced here; a reply that ended between 4 bytes and its
		// declared length gets through and is rejected by the caller's own checkLength.
		checkLength(length, min_length);
		return length;
	}

	private static void checkLength(int length, int min_length) throws IOException {
		// Every size check on a reply goes through here, so a short reply always ends in an
		// IOException instead of a buffer overflow or a bad index.
		if (length < min_length)
			throw new IOException("received packet too short: " + length);
	}

	// byte 배열에서 need_startindex 부터 need_range 범위 만큼의 byte 배열을 반환

	private static byte[] getbytes(byte[] src, int need_startindex, int need_range) {
		
		byte bytes[] = new byte[need_range];

		// The caller has to keep start plus range within src; System.arraycopy throws
		// IndexOutOfBoundsException otherwise.
		System.arraycopy(src, need_startindex, bytes, 0, need_range);
		
		return bytes;
	}

	// 문자열을 need_read 크기의 고정 길이 byte 배열로 변환 (마지막 byte 는 0)
	private static byte[] getbytesForString(String strsrc, int need_read) {
		// strsrc must not be null; cutting to need_read characters first limits how much has to be
		// encoded.
		if (strsrc.length() > need_read)
			strsrc = strsrc.substring(0, need_read);
		byte[] bytes = new byte[need_read];
		byte[] temp_bytes = null;
		// getBytes() uses the platform default charset, so characters outside ASCII can take
		// several bytes, and the loop below drops whatever does not fit.
		temp_bytes = strsrc.getBytes();
		for (int loop = 0; loop < temp_bytes.length && loop < need_read; loop++)
			bytes[loop] = temp_bytes[loop];
		// The last byte is always zeroed, so at most need_read − 1 bytes of text survive; for
		// example, a 12-character paycode in a 12-byte field loses its final character, and
		// "1.0.0" in 10 bytes is followed by five zeros.
		bytes[need_read - 1] = 0;
		return bytes;
	}
}
