package com.rentevo.moleheart.common;

/**
 * Reply to a cash change. changeVC passes cur_cash_1 to native only when ack is 1.
 */
public class PG_SC_CASH_INCREASE_DECREASE 
{
	/*************
	 * 캐쉬를 조정한다
	 ************/
	
	//결과
	public byte ack;
	
	//자원종류별 Total 수량
	public int cur_cash_1;
	public int cur_cash_2;
	public int cur_cash_3;
}
