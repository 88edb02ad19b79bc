package com.teltavo.sxjf.entity;

public class MessageEntity {

    /** 消息id*/
    public String messId;
    /** 消息标题*/
    public String messName;
    /** 消息时间*/
    public String startTime;
    /** 显示消息内容*/
    public String content;
    /** 阅读状态，见 ReadState*/
    public int readState;
    /** url连接地址*/
    public String url;

    /**
     * Starts at 1. A readState left at the int default 0 matches neither unread nor read.
     */
    public static class ReadState {

        /** 未读*/
        public static final int NOREAD = 1;
        /** 已读*/
        public static final int ISREAD = 2;
    }
}
