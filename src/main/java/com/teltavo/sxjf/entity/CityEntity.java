/*
 * Holds a single city name, which toString returns unchanged.
 */
package com.teltavo.sxjf.entity;

/**
 * 城市；toString 为城市名，供选择轮显示
 */
public class CityEntity {

	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public String toString() {
		// Returns null when no name was set.
		return cityName;
	}
}
