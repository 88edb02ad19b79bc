/*
 * Banner record holding a title and two url strings, url and jumpurl.
 */
package com.teltavo.sxjf.entity;

public class BannerEntity {
    public String jumpurl;
    public String url;
    public String title;
}
