/*
 * Holds one cache row in boxed fields so any column may stay null; toString prints all six fields.
 */
package net.teltavo.common.netcache;

/**
 * 网络缓存表的一行；为 null 的字段表示未设置。
 */
class CacheRecord {

    Long id;
    String url;
    String req;
    Long reqTime;
    String resp;
    Long respTime;

    @Override
    public String toString() {
        return "CacheRecord{id=" + id + ", url=" + url + ", req=" + req + ", reqTime=" + reqTime
                + ", resp=" + resp + ", respTime=" + respTime + "}";
    }
}
