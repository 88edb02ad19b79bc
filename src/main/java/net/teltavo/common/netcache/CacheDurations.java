/*
 * Holds per-URL cache lifetimes in milliseconds and the row cap that the cache manager enforces. A
 * URL missing from the table gets 0, which callers treat as "do not cache".
 */
package net.teltavo.common.netcache;

import java.util.HashMap;

/**
 * 缓存时长及控制相关接口
 *
 *
 */
class CacheDurations {

    public static final int MAX_CACHE_COUNT = 1000;// 最大缓存条数

    // 未定义到此hash表中的话，同样可以默认为0，此处配置单位都是毫秒
    private static HashMap<String, Long> DURATIONS = new HashMap<String, Long>();

    static {// 初始化几个地址的缓存时长
        DURATIONS.put("url1", 300000L);// 5分钟
        DURATIONS.put("https://www.sample.example/", 30000L);
    }

    /**
     * 拉取给定url的缓存时长，不在配置中的返回0
     *
     * @param url url地址
     * @return 缓存时长，毫秒数
     */
    public static long getDuration(String url) {

        // The lookup is an exact string match, so a URL that differs only by a query string or a
        // trailing slash is not found and yields 0.
        Long duration = DURATIONS.get(url);
        return duration == null ? 0 : duration;
    }

}
