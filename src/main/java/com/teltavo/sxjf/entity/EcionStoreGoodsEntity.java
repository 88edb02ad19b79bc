/*
 * Store listing result holding a list type, a token and four StoreGoodsEntity lists, one per
 * reward category.
 */
package com.teltavo.sxjf.entity;

import java.util.List;

public class EcionStoreGoodsEntity {

    /** 0表示秒杀列表，1表示已兑换*/
    public int listType;
    /** 处理结果*/
    public String token;

    public List<StoreGoodsEntity> cashRewardList;
    public List<StoreGoodsEntity> generalRewardList;
    public List<StoreGoodsEntity> kindRewardList;
    public List<StoreGoodsEntity> secKillRewardList;
}
