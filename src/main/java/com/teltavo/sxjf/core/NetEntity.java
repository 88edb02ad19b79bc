/*
 * Serializable carrier for a server reply; verfyState fills these public fields from JSON, and an
 * rcode of 99 or 999 makes it clear the stored account.
 */
package com.teltavo.sxjf.core;

import java.io.Serializable;

import net.teltavo.common.entity.Entity;

public class NetEntity extends Entity implements Serializable {

    private static final long serialVersionUID = 1L;
    public int rcode;
    public String result;
    public String resultMsg;
    public String data;
    public String dataList;
    public String sumMoney;
    public String sumIntegral;
    public String result_data;
    public String headImageUrl;
    public String contractUrl;
    public String redirect_url;

}
