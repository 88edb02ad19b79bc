package com.teltavo.sxjf.entity;

/**
 * state is 0, 1 or 2. platform is a String here, but an int in GoodsDetailsEntity.
 */
public class GoodsRecordsEntity {

    /** 兑换平台*/
    public String platform;

    /** 兑换名*/
    public String rewardname;

    /** 兑换时间*/
    public String actiontime;

    /** 兑换状态:0未兑换， 1未发放， 2已发放, */
    public int state;

    /** 获得最晚时间*/
    public String remark;
}
