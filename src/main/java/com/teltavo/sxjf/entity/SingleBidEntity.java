/*
 * Bid order result: order id, project name and product name.
 */
package com.teltavo.sxjf.entity;

public class SingleBidEntity {

    /**
     * 返回生成订单id
     */
    public int productId;

    /** 返回项目名称*/
    public String projectName;

    /** 返回产品的name*/
    public String productName;
}
