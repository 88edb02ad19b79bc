/*
 * Same store listing shape, except that generalRewardList holds StoreGoodsEntityQx items.
 */
package com.teltavo.sxjf.entity;

import java.util.List;

public class EcionStoreGoodsEntityQx {

    /** 0表示秒杀列表，1表示已兑换*/
    public int listType;
    /** 处理结果*/
    public String token;

    public List<StoreGoodsEntity> cashRewardList;
    /**
     * The only list with a different element type.
     */
    public List<StoreGoodsEntityQx> generalRewardList;
    public List<StoreGoodsEntity> kindRewardList;
    public List<StoreGoodsEntity> secKillRewardList;
}
