/*
 * Defines the cache table's name and columns and builds its CREATE statement. The column order
 * (id, url, req, reqTime, resp, respTime) is the order in which the DAO reads full rows by
 * position.
 */
package net.teltavo.common.netcache;

import android.provider.BaseColumns;

class NetCacheDBConstants {
    // net cache表
    public static final class TableNetCache implements BaseColumns {
        public static final String TABLE_NAME = "t_netCache";

        public static final String COLUMN_URL = "url";
        public static final String COLUMN_REQ = "req";
        public static final String COLUMN_REQTIME = "reqTime";
        public static final String COLUMN_RESP = "resp";
        public static final String COLUMN_RESPTIME = "respTime";
        

        public static String getCreateSQL() {
            StringBuilder sqlBuilder = new StringBuilder();
            // _ID comes from BaseColumns and autoincrements, which gives each row a distinct id
            // for update and delete. The two time columns are INTEGER and hold millisecond
            // timestamps; results are sorted by respTime.
            sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (").append(_ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT , ")
                    .append(COLUMN_URL).append(" TEXT , ")
                    .append(COLUMN_REQ).append(" TEXT , ")
                    .append(COLUMN_REQTIME).append(" INTEGER , ")
                    .append(COLUMN_RESP).append(" TEXT , ")
                    .append(COLUMN_RESPTIME).append(" INTEGER")
                    .append(" )");
            return sqlBuilder.toString();
        }

        public static String getAlterSQLOfV2() {
            return "";
        }

        public static String getAlterSQLOfV3() {
            return "";
        }
    }

}
