package com.teltavo.sxjf.entity;

import java.io.Serializable;

/**
 * bidTime holds comma-separated times, newest first. waitinterest and waitInterest are separate
 * fields that differ only in case.
 */
public class RegulaerEntity implements Serializable {

    /**
     * Fixed UID keeps serialized records compatible while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 我的理财返回参数
     */
    public int countId;
    /**
     * 购买用户 _id
     */
    public int bidUserId;
    /**
     * 购买记录 _id
     */
    public int bidId;
    /**
     * 购买时间 , 分割 投资和追加投资时间 默认 最新时间在前
     */
    public String bidTime;
    /**
     * 减去查询到期时间
     */
    public int waitPlanState;
    /**
     * 真实金额
     */
    public int bidMoney;
    /**
     * 计划产品状态 1.投标中2.已满标3.已退出 4.已完成。
     */
    public int standardState;
    /**
     * 计划名称
     */
    public String standardTypeName;
    /**
     * 索信编号
     */
    public int standardId;
    /** 添加产品类型 01 活期vip 02 定期理财 03现金产品 */
    public String scfName;
    /**
     * 收益最少投资天数
     */
    public String limitTime;
    /**
     * 年化
     */
    public double annualInterestRate;
    /** 累计投资金额 */
    public double sumBidMoney;
    /** 累计收益（元） */
    public double sumInterest;
    /** 收益与加息利率 */
    public double interestRate;
    /** 加息奖励 */
    public double rewardRate;
    /** 红包奖励利率 */
    public float rewardInterestRate;

    /** 应还收益 还款方式 */
    public String repaymentWay;
    /** 应还款时间 */
    public String shouldTime;
    /**
     * 待还利息 waitplanstate 0 转出中 1,2已转让 3,4还款中
     */
    public double waitinterest;
    /** 待收本息1 */
    public double waitMoney;
    /** 产品状态 1.投标中，2.已满标3.已退出 4.已完成。，未满额撤标5.已撤标6 */
    public static class StandardState {

        /** 1.投标中 */
        public static final int TENDERING = 1;
        /** 2.已满标 */
        public static final int FINISH = 2;
        /** 已退出 */
        public static final int REFUNDING = 3;
        /** 已完成 */
        public static final int REFUNDED = 4;
    }

    /**
     * 到期时间
     */
    public String expireTime;
    /** 到期剩余定期 */
    public double surplusMoney;

    /** 待收收益 */
    public double waitInterest;
    /** 从下往上数第二 */
    public double money;
    /**
     * StandardState names 1 to 4 only. The codes 5 and 6 from its comment have no constant.
     */
    public double repayMoney;

    public int rewardType;
    public String rewardName;
}
