/*
 * Fills the net cache table to its row limit and checks that one more put drops the oldest
 * response. One row goes in through NetCacheManager.put and the other 999 go straight into
 * t_netCache by SQL, so no trimming runs while the table fills. Only the final put can then
 * trigger the trim. The row count, the oldest respTime and two get lookups are read back
 * afterwards.
 */
package com.teltavo.sxjf.background;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltavo.sxjf.AppDriver;

import net.teltavo.common.netcache.NetCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The net cache keeps at most 1000 rows (CacheDurations.MAX_CACHE_COUNT), dropping the oldest responses. */
@RunWith(RobolectricTestRunner.class)
public class NetCacheTest {

    /**
     * One put plus 999 inserted rows make exactly MAX rows before the last put.
     */
    private static final int MAX = 1000;

    @Test
    public void trimKeepsTheNewestMaxRows() {
        NetCacheManager cache = NetCacheManager.getInstance();
        cache.init(AppDriver.app());
        long now = System.currentTimeMillis();
        cache.put("url1", "req0", now, "resp0", now);
        // the cache already full of older responses
        SQLiteDatabase db = AppDriver.app().openOrCreateDatabase("net_cahce.db", 0, null);
        // All 999 inserts share one transaction, and they are committed only because
        // setTransactionSuccessful runs before endTransaction.
        db.beginTransaction();
        for (int i = 1; i < MAX; i++) {
            db.execSQL("insert into t_netCache (url, req, reqTime, resp, respTime) values (?, ?, ?, ?, ?)",
                    new Object[]{"url1", "req" + i, now + i, "resp" + i, now + i});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        // This is row 1001, with respTime now + MAX as the newest time. The row from the first
        // put, at respTime now, is the oldest and is the one expected to go.
        cache.put("url1", "req" + MAX, now + MAX, "resp" + MAX, now + MAX);
        db = AppDriver.app().openOrCreateDatabase("net_cahce.db", 0, null);
        Cursor c = db.rawQuery("select min(respTime), count(*) from t_netCache", null);
        c.moveToFirst();
        // Column 1 is count(*) and column 0 is min(respTime). Trimming 1001 rows back to 1000
        // leaves now + 1, from the first inserted row, as the smallest time.
        assertEquals(MAX, c.getInt(1));
        assertEquals(now + 1, c.getLong(0));
        c.close();
        db.close();
        assertNull(cache.get("url1", "req0"));
        assertEquals("resp" + MAX, cache.get("url1", "req" + MAX));
    }
}
