/*
 * Points log entry; action is 1 for spending and 2 for earning.
 */
package com.teltavo.sxjf.entity;

public class MyECoinEntity {
	
    /**
     * 1是消耗  2是获得
     */
	public int action;
    /**
     * 消耗数量
     */
	public double xiaohaoIntegral;
    /**
     * 积分来源
     */
	public String reason;
    /**
     * 剩余可以用
     */
	public double availableIntegral;
	
	/**
	 * Name and amount held as strings, unlike the double amounts above.
	 */
	public String integralname;
	
	public String integral;
	
	
    public String actionTime;

}
