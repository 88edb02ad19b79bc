package com.teltavo.sxjf.entity;

/**
 * action is the String "1" for points or "0" for a draw. Compare it as text.
 */
public class LuckyDrawRecordEntity {

    /** 用户ID*/
    public String userid;
    /** 实际值*/
    public String correspondence;
    /** 响应码*/
    public String integral_id;
    /** 操作时间*/
    public String actiontime;
    /** 用户手机号*/
    public String mobile_number;
    /** 响应积分*/
    public String integral;

    /** 1积分 0 抽奖*/
    public String action;
}
