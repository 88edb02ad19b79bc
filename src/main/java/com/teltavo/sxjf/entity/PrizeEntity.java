package com.teltavo.sxjf.entity;

/**
 * Every field is a String, including ids and times.
 */
public class PrizeEntity {

    /** 活动表关联用户中间表id*/
    public String id;

    /** 获取方式 txt*/
    public String createTypeName;
    /** 奖品内容中的txt*/
    public String activityPrizeName;
    /** 奖品获取时间*/
    public String createTime;
    /** 关联用户信息*/
    public String indexUserId;

    /** 奖品类型*/
    public String stateName;
    public String getTime;

    /** 用于加载图片*/
    public String value;
}
