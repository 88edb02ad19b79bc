/*
 * Serializable investment product record for list and detail pages; the int codes in state,
 * productType and standardType get their meaning from the nested State, ProductType and
 * StandardType constants, and many detail blocks are held as raw strings. ProductType.ALL (0)
 * serves as a query-all filter, and its codes skip from 3 to 7.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class ProductEntity implements Serializable {

    /**
     * Fixed serial version keeps serialized instances readable while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 投资二期产品id
     */
    public int standardId;
    /**
     * 投资二期标识 1. 供应链全流程 2.鼎邦达推送 3.星星白标
     */
    public int productType;

    /** 标识 */
    public String standardTypeName;
    /** 新增的投资金额 */
    public int startMoney;
    /**
     * 一期标识  标的id : 标的类型  标的开始计息时间 ,标的到期时间  , 公益金
     */
    public long publishTime;
    /** 金额 */
    public float projectMoney;
    /** 标的剩余份数 */
    public int projectRemain;
    /** 进度 */
    public float schedule;
    /**
     * @see StandardType
     */
    public int standardType;
    /**
     * Three int fields describing the term; none is interpreted in this class.
     */
    public int limitRange;
    public int limitRangeOrMonth;
    public int limitRangeUnit;
    /**
     * @see State
     */
    public int state;
    /** 基本年化利率 */
    public float baseRate;
    /** 年化利率 */
    public float annualInterestRate;
    /** 红包奖励利率  */
    public float rewardInterestRate;
    /** 最高收益率*/
    public float maxRate;
    /** 活动利率  （最低） */
    public float endRate;
    /** 活动利率  （利率数组） */
    public String[] arrRate;

    /** 产品信息 */
    public String information;
    /**
     * Product text lists as plain strings, unlike arrRate above, which is a String array;
     * DemandEntity keeps arrRate as one comma-separated string.
     */
    public String informationList;
    public String loanEndTime;
    public String loanTime;

    public int rewardActive;

    /** 锁定期 */
    public int lockDays;

    /**
     * 状态枚举, 标识进度中不同的状态显示
     */
    public static class State {

        /**
         * 立即投标
         */
        public static final int BID_NOW = 1;

        /**
         * 满额
         */
        public static final int BID_FULL = 2;
        /**
         * 退出中
         */
        public static final int REFUND_ING = 3;
        /**
         * 已退出
         */
        public static final int REFUND_FINISH = 4;
        /**
         * 退出流产
         */
        public static final int REFUND_FAILURE = 5;
        /**
         * 退出未对外公布
         */
        public static final int REFUND_UNPUBLIC = 6;
    }

    /** 自有期限剩余时长 */
    public long surplusTime;
    /** 申请日期  "2016-05-05"*/
    public String limitTime;
    /** 兑付日期 "2016-05-26"*/
    public String endTime;
    /**
     * String date alongside endTime above; both are kept as text.
     */
    public String endDate;

    /**
     * Balance as a double, while projectMoney is a float.
     */
    public double balance;

    /**
     * Detail content is held as strings and is not parsed in this class.
     */
    public String smScriptionList;
    /**
     * 申请人软件上交信息，产品上交信息
     */
    public String smImgsList;

    /**
     * 申请人介绍 与 产品信息为同一字段
     */
    public String describeList;

    /**
     * Name strings; scfName also appears in DemandEntity.
     */
    public String scfName;

    public String smName;

    /**
     * Rate and day arrays as single strings, not split in this class.
     */
    public String rateArray;

    public String dayArray;

    /** 还款方式 */
    public String repaymentWay;

    /** 交易描述图片*/
    public String tradingScription;
    /** 合同评级*/
    public String contrEvalu;

    /**
     * File and product lists, also unparsed strings.
     */
    public String fileList;
    public String productList;

    public String projectScriptionList;
    /**
     * 0 无风险（交易）提示 1 有风险（交易）提示
     */

    public String riskAssessment;


    /**
     * 产品类型
     */
    public static class ProductType {

        /**
         * 查询全部
         */
        public static final int ALL = 0;
        /**
         * 供应链
         */
        public static final int SUPPLY_CHAIN = 1;
        /**
         * 定期理财
         */
        public static final int E_PLAN = 2;
        /**
         * 存金罐
         */
        public static final int X_Xb = 3;
        /**
         * 活期理财
         */
        public static final int E_DEMAND = 7;


    }

    /**
     * 标的类型
     */
    public static class StandardType {

        /**
         * 散标
         */
        public static final int BID = 1;

        /**
         * 债权
         */
        public static final int CREDITOR = 2;

    }
}
