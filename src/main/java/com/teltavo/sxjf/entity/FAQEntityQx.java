/*
 * FAQ item pairing a question with its answer text.
 */
package com.teltavo.sxjf.entity;

public class FAQEntityQx {

   /** 问题*/
    public String question;
    public String answer;
}
