/*
 * Points history entry with reward details; action and rewardType take their values from the
 * nested Action and RewardType constants.
 */
package com.teltavo.sxjf.entity;

public class PointsEntity {

    /**
     * 积分获取时间
     */
    public String actionTime;


    /**1是消耗  2是获得**/
    public int action ;


    /**
     * 积分
     */
    public int integral;

    /**
     * 变更原因
     */
    public String reason;


    /**
	 * 积分总值
	 */
	public int sumintegral;

	  /**  奖品编号*/
    public int rewardId;
    /** 奖品名称*/
    public String rewardName;
    /** 奖品类型： 1 红包， 2 体验金，3 加息券,  9 规则引擎*/
    public int rewardType;
    /** 活动平台*/
    public int platform;
    /** 奖品金额*/
    public String money;
    /** 加息券金额*/
    public String rate;


    /**
     * Values for action; the private constructor blocks instances.
     */
    public static class Action {

        private Action() {

        }

        /**
         * 消耗
         */
        public static final int CONSUME = 1;
        /**
         * 获取
         */
        public static final int GET = 2;

    }


    /**
     * Values for rewardType codes 1 to 3; unlike Action, this holder has no private constructor.
     */
    public static class RewardType {

        /**
         * 体验金
         */
        public static final int TYPE_EXPERIENCES = 2;

        /**
         * 现金抵用劵
         */
        public static final int TYPE_REDBAG = 1;

        /**
         * Matches code 3 in the rewardType field comment.
         */
        public static final int TYPE_RATES = 3;



    }
}
