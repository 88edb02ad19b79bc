package com.teltavo.sxjf.entity;

/**
 * Compare rtnCode as the String "0000" or "9999", not as a number.
 */
public class MyPrizeTiQuEntity {
	
	/**金额*/
	public String money;
	
	/**成功：0000 失败：9999*/
	public String rtnCode;
	/**原因*/
	public String rtnMsg;
    

}
