/*
 * Income summary: earnings shown as strings, plus float totals for interest, bonus, red packets
 * and other money.
 */
package com.teltavo.sxjf.entity;

public class IncomeEntity {

    /**
     * 银行翻牌
     */
    public String balance;
    /**
     * 昨日收益
     */
    public String yestEarning;
    /**
     * 累计收益
     */
    public String allearning;
    /**
     * 月收益
     */
    public String monthEaming;
    /**银行翻牌*/
    public String calendar;
    /** 持有固定收益表金额*/
    public float sumInterest;
    /**持有活期收益宝金额*/
    public float sumBonus;
    /**新现金红包*/
    public float redMoney;
    /**
     * Further float amounts; a float keeps about seven significant digits.
     */
    public float money;
    public float cashMoney;
    public float otherMoney;

    public float currentSumInterest;

    public float myTotalIncome;

}
