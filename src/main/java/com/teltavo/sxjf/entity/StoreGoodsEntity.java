package com.teltavo.sxjf.entity;

import java.io.Serializable;

/**
 * Public-field holder; rate and money are strings, so callers parse them before arithmetic, while
 * number and the type codes are ints.
 */
public class StoreGoodsEntity implements Serializable {
	public String productType;// 产品类型
	public String integralSettingId;// 奖品id
	public int number;// 数量
	public String rate;// 奖励比例
	public String money;// 金额
	public String rewardName;// 奖励名称
	public int rewardType;// 奖励类型
	public int platform;// 标准的类型
	public String usefulTime;// 有效期
	public String getType;// 领取方式
	public String imgShop;// 实物地址
	public String detailed;// 优惠券详细
	public String setTime;// 设置时间
	public String countdown;// 倒数时间
	public int integralSettingType;// 抵用券类型
	public String applyReward;// 可使用奖励抵现
	public String physicalName;
	public String physicalUrl;
}
