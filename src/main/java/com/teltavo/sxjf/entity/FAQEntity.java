/*
 * FAQ item holding a title and its content text.
 */
package com.teltavo.sxjf.entity;

public class FAQEntity {

    public String title;
    public String content;
}
