/*
 * Plain data holder for a user account's profile, balances and counters, with no logic; money
 * values and counts are kept as strings, so callers must parse them before doing arithmetic.
 */
package com.teltavo.sxjf.entity;

public class Account {

    // 我的可提现余额
    public String balance;
    public String riskAssessment;
    // 账户手机号码
    public String mobileNumber;
    /**
     * Numeric account id; PushStateModifyEngin sends it as the userId request parameter.
     */
    public int id;
    // 昵称
    public String nickname;
    // 密码
    public String password;
    // 支付密码
    public String payPass;
    // 真实姓名
    public String realName;
    // 身份证号
    public String idcardNumber;

    /**
     * 投资的累计流水
     */
    public String account_id;

    /**
     * 我的红包余额
     */
    public String redMoney;

    /**
     * 我的总资产
     */
    public String myTotalMoney;

    /**
     * 待回款
     */
    public String waitMoney;

    /**
     * 推荐人手机号码
     */
    public String inviter_id;

    public String verificationCode;


    public String inviteMoney;

    /**
     * 我的总收益
     */
    public String myTotalIncome;

    /**
     * 活期总收益计算基础本金
     */
    public String currentSumYesterdayInterest;

    /**
     * 当前头像
     */
    public String currentHeadimg;

    /**
     * 我的可用积分
     */
    public String availableIntegral;


    /**
     * Message, reward and friend counts are held as strings like the amounts above.
     */
    public String myMessageCount;
    public String myRewardCount;
    public String myFriendCount;


}
