/*
 * Rate detail with an added rate and a payout period, both strings.
 */
package com.teltavo.sxjf.entity;

public class RatoCompriseEntity {

    /** 加息利率*/
    public String rateMake;
    /** 派息期限记录*/
    public String rateDay;
}
