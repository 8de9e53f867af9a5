package com.rentevo.moleheart.common;

/**
 * Reply to a buy request. Callers go on only when ack is 1, but buy_seq is stored either way.
 */
public class PG_SC_BUY_ITEM_ANDROID_REQUEST_V4 
{
	/************
	 * 결제 요청 
	 ***********/
	
	//결과
	public byte ack;
	
	//구매시퀀스번호
	public int buy_seq;
}
