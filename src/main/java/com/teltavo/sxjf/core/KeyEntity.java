/*
 * Serializable holder of public text fields for one keyed item.
 */
package com.teltavo.sxjf.core;

import java.io.Serializable;

public class KeyEntity implements Serializable {
    private static final long serialVersionUID = -4165127179575242166L;
    public String filePath;//文件路径
    public String fileName;//文件名字
    public String value;
    public String title;
    public String content;
    public String name;
}
