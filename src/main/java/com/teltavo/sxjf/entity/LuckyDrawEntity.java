/*
 * Lucky draw screen data: activity name, times, remaining points, a BigInteger countdown, and the
 * prize and record lists.
 */
package com.teltavo.sxjf.entity;

import java.math.BigInteger;
import java.util.List;

public class LuckyDrawEntity {

    /** 活动名称*/
    public String prizeName;
    /** 返回充值积分开始时间*/
    public String startTime;
    /** 返回人数*/
    public int random;
    /** 返回积分剩余值*/
    public float integral;
    /** 返回积分充值平台*/
    public String drawPlatform;
    /** 返回倒数时间*/
    public BigInteger countdDown;

    /**
     * Prize entries, then the full record list.
     */
    public List<LuckDrawMsgEntity> drawList;
    public List<LuckDrawRecordEntity> allList;
}
