/*
 * Share content record: title and text, image url, booth and type markers, and an int id, with
 * every marker kept as a string.
 */
package com.teltavo.sxjf.entity;

public class ShareEntity {
    /**
     * “#”截取标题可能为空
     */
    public String title;
    /**
     * "破狗*呸🐶*秒打瞎狗眼赚钱赚到死的套路[中国赞][中国赞][中国赞]自从发现理财的好，从此走上致富路！"
     */
    public String content;
    /**
     * 展位，1示闪光工厂，非1示替换文件地址
     */
    public String booth;
    /**
     *图片地址
     */
    public String pictureurl;
    /**
     *朋友圈展示默认为屏蔽字符串，微信分享为“springcircle”，大赢家分享为“springday”
     */
    public String startname;
    /**
     *存道图片标识
     */
    public String starttime;
    /**
     *彩蛋ID
     */
    public int id;
    /**
     *六六六闪光工厂
     */
    public String stypes;
}
