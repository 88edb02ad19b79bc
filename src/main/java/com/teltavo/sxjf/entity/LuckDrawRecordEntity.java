package com.teltavo.sxjf.entity;

/**
 * Same fields as LuckyDrawRecordEntity, except that action is an int here and a String there.
 */
public class LuckDrawRecordEntity {

    /** 用户ID*/
    public String userid;
    /** 实际值*/
    public String correspondence;
    /** 响应码
     * 0	失败
     1	兑换业务规则引擎
     2	抽奖活动
     3	注册红包
     4	投资红包
     5	视频剪辑
     6	上报文件
     */
    public String integral_id;
    /** 操作时间*/
    public String actiontime;
    /** 用户手机号*/
    public String mobile_number;
    /** 响应积分*/
    public String integral;
    /**
     * 操作类型 2
     */
    public int action;
}
