package com.teltavo.sxjf.entity;

/**
 * balance, sumCurrent, sumFixed and freesedSumMoney are float. The rest are double, so convert
 * before combining.
 */
public class FundEntity {
	/** 我的可用余额 */
	public float balance;
	/** 累计捐赠 */
	public float sumCurrent;
	/** 回款通知金额 */
	public float sumFixed;
	/** 冻结总金额 */
	public double freezedGongMoney;
	/** 冻结现金红包总金额*/
	public double freezedYiMoney;
	/**冻结提现总金额*/
	public double freezedTxMoney;
	/**
	 * 回款通知待回款总金额 
	 */
	public double fixedWaitInterest;
	
	//存金罐
	/**我的资产*/
	public double myTotalMoney;
	/**账户余额*/
	public float freesedSumMoney;
	/**固定资产*/
	public double fixedMoney;
	/**活期资产*/
	public double fixedChangeMoney;
	
	/** 冻结转换总金额 */
	public double freezedSellCurrentMoney;
}
