package com.teltavo.sxjf.entity;

/**
 * isActivity is a String code "0", "1" or "2", so compare it as text.
 */
public class HuoDongEntity {

    /**
     *标题
     */
    public String title;
    /**
     *活动枚举：json更多类型见备注 0是新人任务 1是 三方活动(调用第三方跳转欢迎页到活动页 2是 新人任务和跳转链接一存一空
     */
    public String isActivity;
    /**
     *跳转地址  1 跳转三方地址
     */
    public String url;
}
