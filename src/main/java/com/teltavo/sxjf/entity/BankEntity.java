/*
 * Bank card data for display and withdrawal: names, tail digits, phone and location, all as
 * strings except the numeric sysbankId.
 */
package com.teltavo.sxjf.entity;

public class BankEntity {
    public String name;
    public String icon;
    public String num;
    public String balance;
    public String ticket;
    public String bankNum;
    public int sysbankId;

    //银行卡后4位数字
    public String bankCard;
    //拼装 {银行}尾号{4位卡号}储蓄卡
    public String bankUrl;
    //手机号码
    public String phone;
    //提现地址
    public String cityName;
    public String provincialName;
    //发送验证码的条数
    public String sendNum;
}
