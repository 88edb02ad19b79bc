/*
 * Bean pairing a province id with its name. Only the name is used by toString, so two provinces
 * with the same name look the same in a list.
 */
package com.teltavo.sxjf.entity;

/**
 * 省份；toString 为省名，供选择轮显示
 */
public class ProvinceEntity {

	private String provincialId;
	private String provincialName;

	public String getProvincialId() {
		return provincialId;
	}

	public void setProvincialId(String provincialId) {
		this.provincialId = provincialId;
	}

	public String getProvincialName() {
		return provincialName;
	}

	public void setProvincialName(String provincialName) {
		this.provincialName = provincialName;
	}

	@Override
	public String toString() {
		return provincialName;
	}
}
