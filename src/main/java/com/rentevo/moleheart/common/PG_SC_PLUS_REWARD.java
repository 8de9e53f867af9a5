package com.rentevo.moleheart.common;

/**
 * Plus-reward reply. cur_cash_1 holds the coin total after the reward.
 */
public class PG_SC_PLUS_REWARD 
{
	/*************
	 * 플러스 리워드
	 ************/
	
	//결과
	public byte ack;
	
	//자원종류별 Total 수량
	public int cur_cash_1;
	public int cur_cash_2;
	public int cur_cash_3;
}
