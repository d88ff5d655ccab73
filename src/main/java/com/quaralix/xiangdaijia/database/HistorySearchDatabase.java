/*
 * Keeps a local SQLite table of searched PoiItem places: the constructor opens one writable
 * connection held in db, and every other method runs on it. Rows are stamped with a millisecond
 * time, matched by poi_id through a like pattern, read newest first by the autoincrement key, and
 * counted by loading the whole table.
 */
package com.quaralix.xiangdaijia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amap.api.services.core.PoiItem;

public class HistorySearchDatabase extends SQLiteOpenHelper{

    /**
     * Shared connection for all methods; cursors returned by the query methods come from it and
     * must be closed by the caller.
     */
    SQLiteDatabase db ;

    public HistorySearchDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Opening here makes SQLiteOpenHelper run onCreate when the file has no schema yet, so the
        // history table exists before any other method runs.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements, so a larger _id means a later insert; queryTop orders by it to put
        // the newest rows first.
        String sql = "create table history (_id integer primary key autoincrement," +
                "poi_id varchar(20)," +
                "create_time timestamp," +
                "latitude double," +
                "longitude double," +
                "title varchar(20)," +
                "snippet varchar(50)," +
                "ad_code varchar(20)," +
                "ad_name varchar(20)," +
                "city_code varchar(20)," +
                "city_name varchar(20)," +
                "province_code varchar(20)," +
                "province_name varchar(20)," +
                "postcode varchar(20))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Changes no table; needUpgrade only reports whether newVersion is above the stored
        // version.
        db.needUpgrade(newVersion);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }
    /**
     * Marks the transaction successful before ending it, so the work since beginTransaction is
     * committed; Android ties a transaction to the thread that began it.
     */
    public void endTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * create_time receives milliseconds since the epoch; the return is the new row id, or -1 if
     * the insert failed.
     */
    public long insert(PoiItem poiItem) {
        ContentValues values = new ContentValues();
        values.put("poi_id",poiItem.getPoiId());
        values.put("create_time",System.currentTimeMillis());
        values.put("latitude",poiItem.getLatLonPoint().getLatitude());
        values.put("longitude",poiItem.getLatLonPoint().getLongitude());
        values.put("title",poiItem.getTitle());
        values.put("snippet",poiItem.getSnippet());
        values.put("ad_code",poiItem.getAdCode());
        values.put("ad_name",poiItem.getAdName());
        values.put("city_code",poiItem.getCityCode());
        values.put("city_name",poiItem.getCityName());
        values.put("province_code",poiItem.getProvinceCode());
        values.put("province_name",poiItem.getProvinceName());
        values.put("postcode",poiItem.getPostcode());
        return db.insert("history",null,values);
    }

    /**
     * Rewrites every column except create_time in each row whose poi_id matches the pattern, and
     * returns how many rows changed.
     */
    public int update (PoiItem poiItem) {
        ContentValues values = new ContentValues();
        values.put("poi_id",poiItem.getPoiId());
        values.put("latitude",poiItem.getLatLonPoint().getLatitude());
        values.put("longitude",poiItem.getLatLonPoint().getLongitude());
        values.put("title",poiItem.getTitle());
        values.put("snippet",poiItem.getSnippet());
        values.put("ad_code",poiItem.getAdCode());
        values.put("ad_name",poiItem.getAdName());
        values.put("city_code",poiItem.getCityCode());
        values.put("city_name",poiItem.getCityName());
        values.put("province_code",poiItem.getProvinceCode());
        values.put("province_name",poiItem.getProvinceName());
        values.put("postcode",poiItem.getPostcode());
        return db.update("history",values,"poi_id like ?",new String[]{poiItem.getPoiId()});
    }

    public int delete (PoiItem poiItem) {
        return db.delete("history", "poi_id like ?", new String[]{poiItem.getPoiId()});
    }

    /**
     * A null where clause removes every row in history.
     */
    public int clear () {
        return db.delete("history",null,null);
    }

    /**
     * Returns all rows; the caller owns the cursor and must close it.
     */
    public Cursor queryAll () {
        return db.query("history",null,null,null,null,
                null,null,null);
    }

    public Cursor query (PoiItem poiItem) {
        return db.query("history",null,"poi_id like ?",new String[]{poiItem.getPoiId()},null,null,null,null);
    }

    public Cursor queryTop(String limitedCount) {
        // the limit is bound as an argument instead of being concatenated into the SQL
        String sql = "select * from history order by _id DESC limit ?;";
        return db.rawQuery(sql,new String[]{String.valueOf(limitedCount)});
    }

    /**
     * Loads the whole table into a cursor and returns its row count, read before finally closes
     * the cursor; if the query throws, 0 is returned.
     */
    public int dbCount() {
        Cursor cursor = null;
        try {
            String sql = "select * from history;";
            cursor = db.rawQuery(sql, null);
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    // 判断历史记录里面存在不存在
    public boolean exist(PoiItem poiItem) {
        // Because "like" can match loosely, the loop rechecks each row with a case-insensitive
        // equals; "like" is itself case-insensitive for ASCII. The cursor is closed on either
        // return path.
        Cursor cursor = db.query("history",null,"poi_id like ?",new String[]{poiItem.getPoiId()},null,null,null,null);
        try {
            while (cursor.moveToNext()) {
                String poi_id = cursor.getString(cursor.getColumnIndex("poi_id"));
                if (poi_id.equalsIgnoreCase(poiItem.getPoiId())) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }
}
