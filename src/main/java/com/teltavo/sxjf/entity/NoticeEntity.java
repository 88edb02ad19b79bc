package com.teltavo.sxjf.entity;

/**
 * stypes is a String code: 1 notice, 2 maintenance, 3 renovation hint.
 */
public class NoticeEntity {

    /**
     * 公告编号
     */
    public int noticeId;
    /** 公告标题*/
    public String title;

    /** 创建时间*/
    public String createTime;
    /** 1 公告通知 2.平台维护 3.装修提示*/
    public String stypes;
    /** 公告开始时间*/
    public String starttime;
    /** 链接网址
     * */
    public String coutentUrl;
}
