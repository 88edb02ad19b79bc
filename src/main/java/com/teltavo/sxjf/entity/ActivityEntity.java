package com.teltavo.sxjf.entity;

/**
 * state is 1 for running and 2 for ended. No other value is defined.
 */
public class ActivityEntity {

    /**活动标题*/
    public String title;
    /**活动状态（1：进行中  2：已结束）*/
    public int state;
    /**链接地址*/
    public String url;
    /**开始与结束时间*/
    public String strTime;
    /**活动结束后的跳转页*/
    public String jumpurl;
}
