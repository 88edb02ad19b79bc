/*
 * Menu row with a type, an int icon, a label and right-side text.
 */
package com.teltavo.sxjf.entity;

public class MenuEntity {

    public int menuType;
    public int menuIcon;
    public String menuText;
    public String menuRightData;

    /**
     * Values for menuType: regular 1, title 2, other 3.
     */
    public static class MenuType {

        /**
         * 标题、
         */
        public static final int TITLE_TYPE = 2;

        /**
         * 常规、
         */
        public static final int REGULAR_TYPE = 1;

        /**
         * 其他、
         */
        public static final int OTHER_TYPE = 3;
    }
}
