package com.teltavo.sxjf.entity;

import java.io.Serializable;

/**
 * count_down is a boxed Long and stays null when unset. Unboxing null throws NullPointerException.
 */
public class GoodsDetailsEntityQx implements Serializable {

    /** 兑换id*/
    public String id;
    /** 兑换名称*/
    public String name;
    /** 兑换所用积分*/
    public int point;
    /** 兑换的使用积分名称*/
    public String point_name;
    /** 兑换可用最大数量*/
    public int count;
    /** 兑换图片*/
    public String img;
    /** 兑换具体说明*/
    public String details;
    /** 兑换类别*/
    public String type;
    /** 兑换类别名称*/
    public String type_name;
    /** 兑换状态*/
    public String state;
    /** 兑换的倒数时间*/
    public Long count_down;

    /** 兑换实物名*/
    public String value_type;

    /** 兑换实物有效期*/
    public String value;

}
