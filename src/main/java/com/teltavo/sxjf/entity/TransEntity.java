/*
 * Public-field holder for one transaction row; amounts and all dates stay Strings, while the id,
 * creator id and type are ints.
 */
package com.teltavo.sxjf.entity;

/**
 * 交易记录的类
 */
public class TransEntity {
	public String transType;// 交易类型
	public String transTime;// 交易时间
	public int tranId;// 交易Id
	public int createUserId;// 创建用户id
	public String transCreateTime;// 交易时间
	public String teansMoney;// 交易金额
	public String surplusMoney;
	public String bankCard;
	public String bankName;
	public int type;//交易性质
	public String date;
	public String standardName;
	public String standardTypeName;
	public String beginDate;
	public String endDate;
}
