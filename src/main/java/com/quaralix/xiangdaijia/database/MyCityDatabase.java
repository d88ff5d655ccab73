/*
 * Keeps city records in one SQLite table named city, with insert, update, delete and query
 * helpers. Constructing the helper opens one writable handle that every method shares, so
 * beginTransaction, a run of inserts and endTransaction all use the same connection. Update,
 * delete and the bean query find rows by adcode, and the string query finds them by name.
 */
package com.quaralix.xiangdaijia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaralix.xiangdaijia.bean.AMapCityBean;

public class MyCityDatabase extends SQLiteOpenHelper {

    /**
     * Field initializers run after the super constructor, so building the helper opens the
     * database at once and runs onCreate if the file is new.
     */
    SQLiteDatabase db = this.getWritableDatabase();

    public MyCityDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the SQLite row key; the bean's own id goes into a separate id column.
        String sql = "create table city(_id integer primary key,id integer,name varchar(20),"
                + "adcode varchar(20),citycode varchar(20),level varchar(20),parent integer)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.needUpgrade(newVersion);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    /**
     * The transaction is marked successful before it ends, so every transaction begun through
     * beginTransaction commits.
     */
    public void endTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public long insert(AMapCityBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("name", bean.getName());
        values.put("adcode", bean.getAdcode());
        values.put("citycode", bean.getCitycode());
        values.put("level", bean.getLevel());
        values.put("parent", bean.getParent());
        // Returns the new row id, or -1 if SQLite rejects the row.
        return db.insert("city", null, values);
    }

    public int update(AMapCityBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("name", bean.getName());
        values.put("adcode", bean.getAdcode());
        values.put("citycode", bean.getCitycode());
        values.put("level", bean.getLevel());
        values.put("parent", bean.getParent());
        // LIKE uses the adcode as a pattern: a plain code matches only its own rows, but % or _ in
        // the value act as wildcards. The result is the number of rows changed. delete and the
        // bean query match rows the same way.
        return db.update("city", values, "adcode like ?", new String[]{bean.getAdcode()});
    }

    public int delete(AMapCityBean bean) {
        return db.delete("city", "adcode like ?", new String[]{bean.getAdcode()});
    }

    public int clear() {
        return db.delete("city", null, null);
    }

    /**
     * Returns every row and column; the caller owns the cursor and should close it.
     */
    public Cursor query() {
        return db.query("city", null,
                null, null, null,
                null, null, null);
    }

    public Cursor query(AMapCityBean bean) {
        return db.query("city", null,
                "adcode like ?", new String[]{bean.getAdcode()},
                null, null, null, null);
    }

    public Cursor query(String cityName) {
        return db.query("city", null,
                "name like ?", new String[]{cityName},
                null, null, null, null);
    }

}
