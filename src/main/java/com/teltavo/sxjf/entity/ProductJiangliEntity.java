/*
 * Reward description strings gyl5 to gyl7 and xxb5 to xxb7, each paired with a type string of the
 * same suffix; there is no list, so each suffix is a separate field.
 */
package com.teltavo.sxjf.entity;

public class ProductJiangliEntity {

    /**
     * 供应链奖励描述5
     */
    public String gyl5;
    /**
     * 供应链奖励描述6
     */
    public String gyl6;
    /**
     * 供应链奖励描述7
     */
    public String gyl7;
    /**
     * 供应链标识5
     */
    public String gylType5;
    /**
     * 供应链标识6
     */
    public String gylType6;
    /**
     * 供应链标识7
     */
    public String gylType7;
    /**
     * 星星描述5
     */
    public String xxb5;
    /**
     * 星星描述6
     */
    public String xxb6;
    /**
     * 星星描述7
     */
    public String xxb7;
    /**
     * 星星标识5
     */
    public String xxbType5;
    /**
     * 星星标识6
     */
    public String xxbType6;
    /**
     * 星星标识7
     */
    public String xxbType7;
}
