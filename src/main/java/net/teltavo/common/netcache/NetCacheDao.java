/*
 * Runs the SQLite reads and writes on the cache table for CacheRecord values, using a database the
 * caller opens and closes. query builds an AND filter from whichever of id, url and req are set,
 * and returns a cursor sorted newest respTime first. fromCursor turns the current row back into a
 * record by column position. insert writes every column, update changes only the time and response
 * fields of one id, and delete removes rows by id. The write methods log exceptions and report
 * failure through their return value instead of throwing.
 */
package net.teltavo.common.netcache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.util.LogUtil;

class NetCacheDao {

    private static final String TAG = NetCacheDao.class.getSimpleName();

    /**
     * Returns an open cursor that the caller must close. If the condition is null, or none of id,
     * url and req is set, the selection stays null and every row comes back.
     */
    public Cursor query(CacheRecord searchCondition, SQLiteDatabase db) {

        String[] selectionArgs = null;
        String selection = null;
        if (searchCondition != null) {
            StringBuilder selectionBuilder = new StringBuilder();
            List<String> argList = new ArrayList<String>();

            // Each set field appends "col = ?" plus " and ". For example, with url and req set the
            // builder holds "url = ? and req = ? and ", and the trim below cuts it to "url = ? and
            // req = ?". The values travel in selectionArgs, not in the SQL text.
            if (searchCondition.id != null) {
                selectionBuilder.append(NetCacheDBConstants.TableNetCache._ID).append(" = ?")
                        .append(" and ");
                argList.add(searchCondition.id.toString());
            }
            if (searchCondition.url != null) {
                selectionBuilder.append(NetCacheDBConstants.TableNetCache.COLUMN_URL).append(" = ?")
                        .append(" and ");
                argList.add(searchCondition.url);
            }
            // A null req adds no condition, so the filter then matches rows with any req value,
            // including null.
            if (searchCondition.req != null) {
                selectionBuilder.append(NetCacheDBConstants.TableNetCache.COLUMN_REQ).append(" = ?")
                        .append(" and ");
                argList.add(searchCondition.req);
            }

            // The trim runs only when a condition was added; on an empty builder, deleting five
            // characters would start at a negative index and throw.
            if (argList.size() > 0) {
                selection = selectionBuilder.delete(selectionBuilder.length() - " and ".length(),
                        selectionBuilder.length()).toString();
                selectionArgs = argList.toArray(new String[argList.size()]);
            }
        }

        // 时间降序排列
        return db.query(NetCacheDBConstants.TableNetCache.TABLE_NAME, null, selection,
                selectionArgs, null, null,
                NetCacheDBConstants.TableNetCache.COLUMN_RESPTIME + " desc", null);

    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws. The record's id is not
     * written because the column autoincrements, and null time fields are stored as NULL.
     */
    public long insert(CacheRecord recordToInsert, SQLiteDatabase db) {
        long result = -1;

        try {
            ContentValues values = new ContentValues();
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_URL, recordToInsert.url);
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_REQ, recordToInsert.req);
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_REQTIME, recordToInsert.reqTime);
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_RESP, recordToInsert.resp);
            values.put(NetCacheDBConstants.TableNetCache.COLUMN_RESPTIME, recordToInsert.respTime);

            result = db.insert(NetCacheDBConstants.TableNetCache.TABLE_NAME, null, values);

        } catch (Exception e) {
            LogUtil.e(TAG, e, e.getMessage());
        }

        return result;
    }

    /**
     * url and req are never written, so a row keeps its key, and a null field leaves its stored
     * value in place. Returns true once update has run, even if no row has that id. If all three
     * fields are null, the values are empty, Android's update throws, and the catch yields false.
     */
    public boolean update(CacheRecord rec, SQLiteDatabase db) {
        boolean result = false;
        try {
            if (rec.id != null) {// id必填，剩余含更新字段则可空

                String whereClause = NetCacheDBConstants.TableNetCache._ID + "=?";
                String[] whereArgs = { rec.id.toString() };

                ContentValues values = new ContentValues();

                if (rec.reqTime != null) {
                    values.put(NetCacheDBConstants.TableNetCache.COLUMN_REQTIME, rec.reqTime);
                }
                if (rec.resp != null) {
                    values.put(NetCacheDBConstants.TableNetCache.COLUMN_RESP, rec.resp);
                }
                if (rec.respTime != null) {
                    values.put(NetCacheDBConstants.TableNetCache.COLUMN_RESPTIME, rec.respTime);
                }

                db.update(NetCacheDBConstants.TableNetCache.TABLE_NAME, values, whereClause,
                        whereArgs);
                result = true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e, e.getMessage());
        }
        return result;
    }

    /**
     * With a null id the where clause stays null, which deletes every row in the table. Returns
     * true whenever the call does not throw.
     */
    public boolean delete(CacheRecord rec, SQLiteDatabase db) {
        boolean result = false;
        try {
            String whereClause = null;
            String[] whereArgs = null;
            if (rec.id != null) {
                whereClause = NetCacheDBConstants.TableNetCache._ID + "=?";
                whereArgs = new String[] { rec.id.toString() };
            }
            db.delete(NetCacheDBConstants.TableNetCache.TABLE_NAME, whereClause, whereArgs);
            result = true;
        } catch (Exception e) {
            LogUtil.e(TAG, e, e.getMessage());
        }
        return result;
    }

    /**
     * Returns the first row with that id, or null when there is none; the cursor is closed either
     * way.
     */
    public CacheRecord queryById(long id, SQLiteDatabase db) {
        CacheRecord searchCondition = new CacheRecord();
        searchCondition.id = id;
        Cursor cursor = query(searchCondition, db);

        CacheRecord result = null;
        if (cursor.moveToFirst()) {
            result = fromCursor(cursor);
        }
        cursor.close();
        return result;
    }

    /**
     * Reads columns by positions 0–5, matching the CREATE order. This holds only for cursors that
     * select all columns, as query does with a null projection. The isNull checks leave fields
     * null rather than letting getLong or getString turn NULL into 0 or null silently.
     */
    public CacheRecord fromCursor(Cursor c) {

        CacheRecord recordFromCursor = new CacheRecord();

        recordFromCursor.id = c.getLong(0);

        if (!c.isNull(1)) {
            recordFromCursor.url = c.getString(1);
        }
        if (!c.isNull(2)) {
            recordFromCursor.req = c.getString(2);
        }
        if (!c.isNull(3)) {
            recordFromCursor.reqTime = c.getLong(3);
        }
        if (!c.isNull(4)) {
            recordFromCursor.resp = c.getString(4);
        }
        if (!c.isNull(5)) {
            recordFromCursor.respTime = c.getLong(5);
        }

        return recordFromCursor;
    }

}
