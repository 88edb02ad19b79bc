/*
 * Plain bean with one getter and setter per field of a delivery address. Nothing is validated, so
 * any field stays null until it is set.
 */
package com.teltavo.sxjf.entity;

/**
 * 收货地址：省、市、详细地址、电话、收货人
 */
public class SaveAddressEntity {

	private String sheng;
	private String shi;
	private String address;
	private String phone;
	private String name;

	public String getSheng() {
		return sheng;
	}

	public void setSheng(String sheng) {
		this.sheng = sheng;
	}

	public String getShi() {
		return shi;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
