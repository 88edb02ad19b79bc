/*
 * Daily sign-in summary: streak, monthly counts, points and reward totals, cycle flags and today's
 * sign state.
 */
package com.teltavo.sxjf.entity;

public class SignatureEntity {

    //连续签到天数
    public int continuityNum;
    //签到奖励
    public double signIntegral;
    //本月一共获得多少福卡
    public int totalCard;
    //本月漏签
    public int leakageCheck;
    //我的积分
    public double availableIntegral;
    //本月一共奖励多少积分
    public double totalSignIntegral;
    //总共签到多少人
    public int userSignNum;
    //是否是7天循环
    public boolean flag7;
    //是否是30天循环
    public boolean flag30;
    /**
     * Further sign-in markers and the day's integral as plain numbers; no values are interpreted
     * in this class.
     */
    public int flagDay;
    public int flagManLi;
    public int flagMonth;
    public int maxDay;
    public double integral;
    //每天签到得财积
    public int day;
    //是否签到
    public int isSign;
    public String token;
    public String newDate;
}
