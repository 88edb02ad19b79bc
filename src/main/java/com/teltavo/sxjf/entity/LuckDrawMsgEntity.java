/*
 * Prize entry for a lucky draw: prize name and icon.
 */
package com.teltavo.sxjf.entity;

public class LuckDrawMsgEntity {

    /** 奖品中奖名称*/
    public String drawName;
    /** 奖品中奖图标*/
    public String drawImg;
}
