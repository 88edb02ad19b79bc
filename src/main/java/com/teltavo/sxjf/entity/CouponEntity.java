/*
 * Serializable reward or coupon record whose int fields rewardType, rewardState and rewardGetType
 * take their values from the nested constant groups.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class CouponEntity implements Serializable {

    private static final long serialVersionUID = 3432521112577013568L;

    /**
     * Values for rewardType; 4 and 9 line up with the cash red-packet and rule-engine entries of
     * the field comment below.
     */
    public static class RewardType {
        /** 红包 */
        public static final int TYPE_REDBAG = 1;
        /** 体验金 */
        public static final int TYPE_EXPERIENCES = 2;
        /** 加息券 */
        public static final int TYPE_RATES = 3;
        public static final int TYPE_CASH =4;
        /** 活动抽奖 */
        public static final int TYPE_ACTIVITY = 5;
        public static final int TYPE_TIXIAN = 9;

    }


    /**
     * Values for rewardState; the private constructor keeps this constants holder from being
     * instantiated.
     */
    public static class RewardState {
        private RewardState() {

        }

        /** 未使用*/
        public static final int STATE_UNUSED = 0;

        /** 已使用*/
        public static final int STATE_USED = 1;

        /** 已过期*/
        public static final int STATE_STALE = 2;

    }

    /**
     * Values for rewardGetType, the way the reward was obtained, numbered 1 to 4.
     */
    public static class RewardGetType {
        /** 非自动报名抽奖*/
        public static final int  NO_AUTO_TYPE = 1;
        /** 注册 */
        public static final int  REGIST_TYPE = 2;
        /** 邀请 */
        public  static  final int  INVITE_TYPE= 3;
        /** 被邀请 */
        public  static  final  int INVITEE_TYPE = 4;

    }

    public int id;
    /** 奖品名称*/
    public String rewardName;
    /** 奖品金额*/
    public String rewardMoney;
    /** 奖品过期效期*/
    public String rewardStoptime;
    /** 奖品类型： 1 红包， 2 体验金，3 加息券,4 现金红包,5活动抽奖,  9 规则引擎 */
    public int rewardType;

    /**
     * Kept as a string, while id above is an int.
     */
    public String rewardId;
    /** 播放加息券字符串*/
    public String rewardContent;

    /** 标识*/
    public String standardid;

    /** 奖品利率*/
    public String rewardRate;
    /** 奖品状态0 未使用，1 已使用， 2 已过期*/
    public int rewardState;
    /** 剩余体验金 rewardState  STATE_UNUSED */
    public double rewardSurplusMoney;

    public int rewardGetType;
}
