/*
 * Plain Serializable holder for one store item; every field, even count, value and point, is a
 * String that callers must parse.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class StoreGoodsEntityQx implements Serializable {
	public String id;
	public String count;
	public String name;
	public String img;
	public String value;// 价值
	public String type;// 商品类型
	public String point;// 兑换积分
	public String state;
	public String type_name;
	public String value_type;
	public String point_name;// 公扣除的积分
}
