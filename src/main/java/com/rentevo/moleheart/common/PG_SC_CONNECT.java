package com.rentevo.moleheart.common;

/**
 * Connect reply. Callers read cur_cash_1 as the current coin total.
 */
public class PG_SC_CONNECT {
	/************
	 * 서버접속 및 성공시 캐쉬정보요청 
	 ***********/

	// ack 상태
	public byte ack;

	// 자원종류별 Total 수량
	public int cur_cash_1;
	public int cur_cash_2;
	public int cur_cash_3;
}
