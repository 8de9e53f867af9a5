package com.rentevo.moleheart.common;

/**
 * Reply to a finished purchase: its ack and the resource totals after it.
 */
public class PG_SC_BUY_ITEM_ANDROID_RESULT_V4 
{
	//결과
	public byte ack;
	
	//자원종류별 Total 수량
	public int cur_cash_1;
	public int cur_cash_2;
	public int cur_cash_3;
}
