/*
 * Serializable level entry with id, name, a string ratio and an integer amount.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class CreditorLevelEntity implements Serializable {

    /**
     * ID
     */
    public int id;
    /**
     * 名称
     */
    public String name;
    /**
     * 比例
     */
    public String scale;
    /**
     * 金额
     */
    public int money;
}
