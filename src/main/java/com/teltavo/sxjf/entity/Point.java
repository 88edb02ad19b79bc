/*
 * Serializable wrapper holding a single point value as a string.
 */
package com.teltavo.sxjf.entity;

import java.io.Serializable;

public class Point implements Serializable {
	public String point;
}
