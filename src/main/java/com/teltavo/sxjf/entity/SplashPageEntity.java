/*
 * Serializable bean for a splash page: image address, title, time value, the address opened from
 * the image, and a state code.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

/**
 * 启动页：图片、标题、版本时间（time 变了才重新保存）、点图片打开的地址、状态（1 为不显示）
 */
public class SplashPageEntity implements Serializable {

	/**
	 * Changing this makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String pictureUrl;
	private String title;
	private String time;
	private String contentUrl;
	/**
	 * An int, so an unset state reads as 0 and not as the hidden value 1.
	 */
	private int state;

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
