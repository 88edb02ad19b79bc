/*
 * Asks for a product's common questions on the commonProblem path. It narrows the query by
 * standardType and by the product's lockDays.
 */
package com.teltavo.sxjf.net.discover;

import com.teltavo.sxjf.core.BaseEngine;
import com.teltavo.sxjf.entity.ProductEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 全部问题公用接口类
 */
public abstract class NewXqianbaoFaqEngin extends BaseEngine {
    private static String productFaqPath = "commonProblem";

    /**
     * 产品常见问题
     * @param standardType 标的类型
     * @param product 产品，取其锁定期
     */
    public void loadProductFaqs(String standardType, ProductEntity product){
        /*send request*/
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("standardType", standardType);
        // product must be non-null, since its lockDays field is read directly, and it is the only
        // field of the product that is sent.
        params.put("lockDays", product.lockDays);
        doAsynPostRequest("https://app.shop.example/phone/" + productFaqPath, params);
    }
}
