/*
 * Serializable push-registration payload: app and device ids, user and channel ids, a request id
 * and the url opened on click. type is a nullable Integer, while tag is a plain int whose values
 * come from the nested Tag constants.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class PushEntity implements Serializable {

    /**
     * Fixed serial version for compatibility of serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * APPID
     */
    public String appid;

    /**
     * 绑定用户类型可为空 0-user类型 1–group类型
     */
    public Integer type;

    /**
     * 推送业务类型，见 Tag
     */
    public int tag;

    /*
     * ANDROID
     */
    public String deviceId;

    /**
     * 用户Id
     */
    public String userId;

    /**
     * 百度Id
     */
    public String channelId;

    /**
     * 请求id
     */
    public String requestId;

    /**
     * 点击消息后跳转的地址
     */
    public String url;

    /** 设备类型枚举 */
    public static class DeviceType {
        /**
         * Private constructors make DeviceType and Tag constant-only holders.
         */
        private DeviceType() {

        }

        /** 安卓 */
        public static final int TYPE_ANDROID = 3;

        /** IOS */
        public static final int TYPE_IOS = 4;
    }

    /** 推送业务意义枚举 */
    public static class Tag {
        private Tag() {

        }

        /** 提现 */
        public static final int TAG_BACKMONEY = 1;

        /** 充值 */
        public static final int TAG_DEPOSIT = 2;

        /** 购买 */
        public static final int TAG_REFUND = 3;
    }
}
