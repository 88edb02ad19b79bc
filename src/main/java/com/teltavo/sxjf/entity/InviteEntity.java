/*
 * Invited-friend record: friend count, earnings, friend phone, registration time, invested money
 * and avatar.
 */
package com.teltavo.sxjf.entity;

public class InviteEntity {

	/**累计好友数(个)*/
	public String myFriendCount;
	/**累计收益(元)*/
	public float sumMoney;
	/**好友账户*/
	public String mobileNumber;
	/**好友注册时间*/
	public String reginsterTime;
	/**
	 * 好友投资金额
	 */
	public double  myFriendMoney;
	/**好友头像*/
	public String imgSrc;

	/**
	 * The setters only assign; the fields stay public and can also be written directly, with no
	 * check on either path.
	 */
	public void setReginsterTime(String reginsterTime) {
		this.reginsterTime = reginsterTime;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setSumMoney(float sumMoney) {
		this.sumMoney = sumMoney;
	}

	public void setMyFriendCount(String myFriendCount) {
		this.myFriendCount = myFriendCount;
	}

	public void setMyFriendMoney(double myFriendMoney) {
		this.myFriendMoney = myFriendMoney;
	}
}
