/*
 * Serializable holder for a product and the user's position in it, covering buy, sell and interest
 * figures; rates and amounts mix float, double and int, so conversions between fields can lose
 * precision, and myState codes are given by the nested MyState constants.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class DemandEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 产品ID
     */
    public int standardId;

    /**
     * 年化收益率
     */
    public float endRate;

    /**
     * 可用余额
     */
    public double availableMoney;

    /**
     * 活动利率
     */
    public double activityRate;
    /**
     * 起投金额
     */
    public int money;
    /**
     * 状态：投资赚钱后， 0-1-2 追加 , 3 正常, 5 结束 
     */
    public int state;
    /**
     * 产品类型
     */
    public int productType;
    /**
     * 产品名称
     */
    public String scfName;
    public String smName;

    /**
     * 可累计投入金额上限 
     */
    public int dividDays;

    /**
     * 标的金额类型
     */
    public int repaymentWay;

    /**
     * Starting investment as a double, beside the int money field above.
     */
    public double startInvestmentMonry;

    /**
     * 派息日标识（',' 间隔）*/
    public String arrRate;

    /**
     * 派息期利率描述（ ， 间隔）
     */
    public String rateDescription;

    /**
     * 客户风险等级 
     */
    public String riskAssessment;

    /**
     * 特殊风险提示
     */
    public String otherColSname;
    /**
     * 交易产品名称
     */
    public String newStandardTypeName;
    public double bidMoney;
    public double fultrueRate;

    public int baseLockDays;

    /**
     * Buy and sell dates stay strings, while sellMoney, nowMoney and currentIncome below are
     * doubles.
     */
    public String buyDate;
    public String currentId;
    public String sellDate;
    public double sellMoney;
    public double nowMoney;
    public double currentIncome;

    /**
     * A float, unlike the double amounts around it, so sums beyond about seven significant digits
     * are rounded.
     */
    public float sumBidMoney;

    public float rewardInterestRate;
    /**
     * 锁定期标识,
     */
    public int isLock;

    public String limitTime;

    public String endDate;

    public int publishTime;

    public String standardTypeName;

    public int surplusTime;
    public double projectRemain;

    public double roseRate;

    /**
     * 最高年化收益率
     */
    public float annualInterestRate;

    public String recoverDate;
    public String newScfname;
    public int newStandardId;

    /**
     * Running totals of bought money and interest as doubles; Account keeps
     * currentSumYesterdayInterest as a string instead.
     */
    public double currentSumBuyMoney;
    public double currentSumYesterdayInterest;
    public double currentYesterdayInterest;
    public double currentSumInterest;

    /**
     * @see MyState
     */
    public int myState;

    /**
     * Values for myState; ALL (-1) is a query filter, and REDEEM_ING and REDEEM_INGS carry the
     * same label for codes 1 and 2.
     */
    public static class MyState {
        /**
         * 查询所有
         */
        public static final int ALL = -1;
        /**
         * 可转让
         */
        public static final int CAN_REDEEM = 0;
        /**
         * 转让中
         */
        public static final int REDEEM_ING = 1;
        /**
         * 转让中
         */
        public static final int REDEEM_INGS = 2;
        /**
         * 已转让
         */
        public static final int REDEEMED = 3;
    }
}
