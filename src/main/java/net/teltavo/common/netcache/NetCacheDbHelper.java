/*
 * Keeps one process-wide SQLiteOpenHelper for the cache database, plus an open counter shared by
 * openDatabase and closeDatabase. Each open increments the count, and the helper's connection is
 * closed only when the count falls back to zero, so callers must pair every open with a close.
 * Creation builds the table from the constants; an upgrade deletes the database file and recreates
 * the table.
 */
package net.teltavo.common.netcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.teltavo.common.util.LogUtil;

class NetCacheDbHelper extends SQLiteOpenHelper {

    private static final String TAG = NetCacheDbHelper.class.getSimpleName();

    private static final String DB_NAME = "net_cahce.db";
    private static final int DB_VERSION = 1;
    private static NetCacheDbHelper instance = null;
    private static int openCount = 0;

    private Context context;

    private NetCacheDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public synchronized static NetCacheDbHelper getInstance(Context ctxt) {
        if (instance == null) {
            // Stores the application context so that the long-lived singleton does not keep a
            // shorter-lived context reachable.
            instance = new NetCacheDbHelper(ctxt.getApplicationContext());
        }
        return instance;
    }

    public synchronized static SQLiteDatabase openDatabase(Context ctxt) {
        openCount++;

        return getInstance(ctxt).getWritableDatabase();
    }

    public synchronized static void closeDatabase(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        if (instance != null) {
            --openCount;
            // For example, two callers open (count 2); the first close leaves 1 and the connection
            // open, and the second closes it. Resetting to 0 absorbs extra closes.
            if (openCount <= 0) {
                instance.close();
                openCount = 0;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.i(TAG, "开始创建数据库");
        db.execSQL(NetCacheDBConstants.TableNetCache.getCreateSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        context.deleteDatabase(DB_NAME);
        onCreate(db);
    }

}
