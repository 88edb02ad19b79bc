/*
 * Bean for one bid record: bidder, bid time as text, amount and reward flag, each reached only
 * through its getter and setter.
 */
package com.teltavo.sxjf.entity;

public class TenderRecord {
	private String bidUser;// 投标人
	private String bidTime;// 投标时间
	private float bidMoney;// 投资金额

	/**
	 * An int rather than a boolean; its values get their meaning from whoever fills it.
	 */
	private int rewardState;// 是否有返利

	public int getRewardState() {
		return rewardState;
	}

	public void setRewardState(int rewardState) {
		this.rewardState = rewardState;
	}

	public String getBidUser() {
		return bidUser;
	}

	public void setBidUser(String bidUser) {
		this.bidUser = bidUser;
	}

	public String getBidTime() {
		return bidTime;
	}

	public void setBidTime(String bidTime) {
		this.bidTime = bidTime;
	}

	public float getBidMoney() {
		return bidMoney;
	}

	public void setBidMoney(float bidMoney) {
		this.bidMoney = bidMoney;
	}
}
