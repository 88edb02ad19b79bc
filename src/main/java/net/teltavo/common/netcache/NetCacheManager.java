/*
 * Front end of the HTTP response cache. get and put do nothing until init stores the Application,
 * and both skip any URL whose configured lifetime is 0. get returns the newest stored response for
 * the url and request text, but only while its age is below the lifetime. put updates the matching
 * row or inserts one, then trims the table to the row cap. Each call opens the shared database
 * through the helper and closes it in finally, logging errors instead of throwing them.
 */
package net.teltavo.common.netcache;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.teltavo.common.util.LogUtil;

/**
 * 网络缓存组件，主要缓存网络连接HTTP请求及响应数据，
 * 同时可以设置是否需要缓存，未在规则中定义的地址，都不做缓存
 *
 */
public class NetCacheManager {

    private static NetCacheManager instance;
    private static final String TAG = NetCacheManager.class.getSimpleName();
    private boolean init = false;// 未初始化时的相关调用直接执行空操作
    private Application context;

    private NetCacheManager() {

    }

    /**
     * 返回单例
     */
    public synchronized static NetCacheManager getInstance() {
        if (instance == null) {
            instance = new NetCacheManager();
        }
        return instance;
    }

    /**
     * 初始化组件，保存应用程序对象
     *
     * @param context 应用程序对象
     */
    public synchronized void init(Application context) {
        // Only the first call stores the context; later calls, even with another Application, are
        // ignored.
        if (!init) {
            this.context = context;
            init = true;
        }
    }

    /**
     * 获取特定的缓存，配置中未定义的请求或不在有效期内的请求不返回任何数据
     *
     * @param url url地址
     * @param req 请求JSON对象转换为String后的文本
     * @return 缓存响应JSON字符串
     */
    public String get(String url, String req) {
        // resp stays null on every path that is not a hit: not initialized, URL not cached, no
        // row, expired row, or an exception.
        String resp = null;
        if (!init) {
            LogUtil.d(TAG, "网络缓存组件还未初始化，直接return");
            return resp;
        }

        // 没有时长规定的，不需要缓存
        long duration = CacheDurations.getDuration(url);
        if (duration == 0) {
            LogUtil.d(TAG, "url=", url, ", 配置不需要缓存，直接return");
            return resp;
        }

        // db is declared outside the try so that finally can release it; closeDatabase returns
        // early on null if opening threw.
        SQLiteDatabase db = null;
        try {
            db = NetCacheDbHelper.openDatabase(context);
            NetCacheDao netCacheDao = new NetCacheDao();
            CacheRecord queryParam = new CacheRecord();
            queryParam.url = url;
            queryParam.req = req;
            Cursor cursor = netCacheDao.query(queryParam, db);

            CacheRecord recordQueried = null;
            // Rows come back sorted by respTime descending, so the first is the most recent one
            // for this url and req. With a null req the query filters by url alone, so the newest
            // row for that URL is used whatever its req.
            if (cursor.moveToFirst()) {// 只取第一条数据
                recordQueried = netCacheDao.fromCursor(cursor);
            }
            cursor.close();

            if (recordQueried != null) {
                LogUtil.d(TAG, "查询到缓存: ", recordQueried.toString());

                // 判断缓存拉取时间是否超过其有效时间
                long datePassed = System.currentTimeMillis() - recordQueried.respTime;
                // Age is measured from the caller-supplied respTime. For example, with a duration
                // of 30000 ms, a response stored 10000 ms ago is returned; at an age of 30000 ms
                // or more it is treated as expired.
                if (datePassed >= duration) {// 超过了有效时长
                    LogUtil.d(TAG, "缓存已过期， 不再使用");
                } else {
                    resp = recordQueried.resp;
                }
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e, e.getMessage());
        } finally {
            // Runs even after an exception, so every successful openDatabase is matched by a
            // decrement of the shared count.
            NetCacheDbHelper.closeDatabase(db);
        }
        return resp;
    }

    /**
     * 保存相关缓存数据到缓存中，同时进行缓存条数管理
     *
     * @param url url地址
     * @param req 请求文本
     * @param reqTime 请求时间，毫秒数
     * @param resp 响应数据str
     * @param respTime 响应时间，毫秒数
     */
    public synchronized void put(String url, String req, long reqTime, String resp, long respTime) {
        if (!init) {
            LogUtil.d(TAG, "网络缓存组件还未初始化，直接return");
            return;
        }

        // 没有时长规定的，不需要缓存
        long duration = CacheDurations.getDuration(url);
        if (duration == 0) {
            LogUtil.d(TAG, "url = ", url, ", 配置不需要缓存，直接return");
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = NetCacheDbHelper.openDatabase(context);
            NetCacheDao netCacheDao = new NetCacheDao();
            CacheRecord recordToPut = new CacheRecord();
            recordToPut.url = url;
            recordToPut.req = req;
            recordToPut.reqTime = reqTime;
            recordToPut.resp = resp;
            recordToPut.respTime = respTime;
            // Only url and req take part in this lookup; the time and resp fields set above are
            // ignored by query. A null req drops the req condition, so only a row whose req is
            // also null is reused. An existing url and req pair is therefore updated in place
            // rather than stored twice.
            Cursor cursor = netCacheDao.query(recordToPut, db);

            CacheRecord recordQueried = null;
            // Walks rows newest first and stops at the first acceptable one. With a non-null req
            // that is the first row; with a null req, rows with a set req are skipped until one
            // with a null req appears.
            while (cursor.moveToNext()) {
                CacheRecord candidate = netCacheDao.fromCursor(cursor);
                if (req != null || candidate.req == null) {
                    recordQueried = candidate;
                    break;
                }
            }

            if (recordQueried != null) {// 之前缓存过
                // Copying the id makes update target that row, overwriting reqTime, resp and
                // respTime while url and req stay as stored.
                recordToPut.id = recordQueried.id;
                LogUtil.d(TAG, "已经缓存过，做更新操作: ", recordToPut.toString());
                netCacheDao.update(recordToPut, db);
            } else {// 之前没有缓存过
                // 做插入操作
                LogUtil.d(TAG, "还未缓存过，做插入操作: ", recordToPut.toString());
                netCacheDao.insert(recordToPut, db);
            }
            cursor.close();

            // 缓存条数管理
            cursor = netCacheDao.query(null, db);
            int count = cursor.getCount();
            LogUtil.d(TAG, "缓存条数为: " + count);
            if (count > CacheDurations.MAX_CACHE_COUNT) {
                LogUtil.d(TAG, "缓存条数超过最大允许数：" + CacheDurations.MAX_CACHE_COUNT, "，需要做删除操作");
                // 删除超出的缓存
                if (cursor.moveToPosition(CacheDurations.MAX_CACHE_COUNT - 1)) {// 删掉这条之后的所有
                    while (cursor.moveToNext()) {
                        CacheRecord recordOutstanding = netCacheDao.fromCursor(cursor);
                        netCacheDao.delete(recordOutstanding, db);
                    }
                }
            }
            cursor.close();

        } catch (Exception e) {
            LogUtil.e(TAG, e, e.getMessage());
        } finally {
            NetCacheDbHelper.closeDatabase(db);
        }
    }

}
