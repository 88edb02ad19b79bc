/*
 * Serializable news or material item; every field, including id and the stype category code, is a
 * string, so codes must be compared as text.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class InformationEntity implements Serializable {

    /**
     * id
     */
    public String id;
    /**
     * 资讯标题
     */
    public String title;
    /**
     * 资讯内容
     */
    public String content;
    /**
     * 说明
     */
    public String lable;
    /**
     * 展位0
     */
    public String booth;
    /**
     * 推送时间
     */
    public String starttime;
    /**
     * 1资讯轮播图 2首页4代表素材库 5代表闪光工厂，9节假日祝福,6,7,8代表彩蛋无用数据
     */
    public String stype;
    /**
     * 图片地址
     */
    public String pictureurl;

}
