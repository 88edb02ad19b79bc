package com.teltavo.sxjf.entity;

import java.io.Serializable;

/**
 * id and money are Strings. usefulTime, number, rewardType and platform are ints. countdDown is a
 * long with no unit stated.
 */
public class GoodsDetailsEntity implements Serializable {

    /** 兑换Id*/
    public String id;
    /** 兑换名称*/
    public String rewardName;
    /** 兑换类型*/
    public String type;
    /** 兑换产品类型*/
    public String productType;
    /** 兑换消耗的积分*/
    public String money;
    /** 兑换时间段*/
    public String setTime;
    /** 实物详情*/
    public String detailed;

    /** 兑换有效期*/
    public int usefulTime;

    /** 兑换个数*/
    public int number;

    /** 兑换图片*/
    public String imgShop;

    /** 兑换外键*/
    public String physicalUrl;

    /** 兑换类型*/
    public int rewardType;

    /** 兑换说明*/
    public String physicalInfo;

    /** 兑换平台*/
    public int platform;

    /** 返回标记*/
    public String token;

    /** 实物兑换相关信息*/
    public String physicalMemo;

    /** 实物兑换人名*/
    public String realName;

    /** 实物兑换人电话*/
    public String mobileNumber;

    /** 实物兑换人地址*/
    public String homeAddress;

    /** 返回倒数时间*/
    public long countdDown;
}
