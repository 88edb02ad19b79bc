package com.teltavo.sxjf.entity;

/**
 * sumExtractWating is a boxed Double and can be null. Unboxing it then throws.
 */
public class MyPrizeEntity {
	
    /**
     * 我的累计奖金 
     */
	public String sumMoney;
    /**
     * 已提现奖金 
     */
	public String countAccRward;
    /**
     * 最小提取金额（元） 
     */
	public int minCash;
    /**
     * 等待提取金额（元） 
     */
	public Double sumExtractWating;
	
	/**
	 * 0是新人任务 1是 三方活动(调用第三方跳转欢迎页到活动页
	 */
	public String isActivity;
	/**
	 *  链接地址
	 */
	public String url;;
}
