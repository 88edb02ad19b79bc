/*
 * Serializable question and answer pair for goods detail pages.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class GoodsDetailsEntityQuestQx implements Serializable {

    //问题
    public String question;
    //回答
    public String answer;
}
