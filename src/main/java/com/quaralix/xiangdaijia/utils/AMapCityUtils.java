/*
 * Serves city lookups from a local SQLite table, filling it from the bundled city.json when the
 * table is found empty. The constructor opens city.db, counts the rows and imports only when the
 * count is 0. Each lookup then queries the table and turns the cursor into beans through read.
 */
package com.quaralix.xiangdaijia.utils;

import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.google.common.io.ByteStreams;
import com.quaralix.xiangdaijia.bean.AMapCityBean;
import com.quaralix.xiangdaijia.database.MyCityDatabase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市库：首次使用时把 assets/city.json 导入 MyCityDatabase
 */
public class AMapCityUtils {
    private MyCityDatabase cityDatabase;

    /**
     * Takes the context from MyApp, so this can only be built after MyApp.onCreate has set that
     * instance.
     */
    public AMapCityUtils() {
        Context context = MyApp.getInstance();
        cityDatabase = new MyCityDatabase(context, "city.db", null, 1);
        Cursor cursor = cityDatabase.query();
        // Only the row count decides whether to import, so the cursor is closed at once.
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            initCity(context);
        }
    }

    private void initCity(Context context) {
        try {
            InputStream in = context.getAssets().open("city.json");
            List<AMapCityBean> list;
            try {
                // Reads the whole file into memory and parses it as a UTF-8 JSON array. The stream
                // is closed in finally even if reading or parsing fails.
                list = JSON.parseArray(new String(ByteStreams.toByteArray(in), "UTF-8"), AMapCityBean.class);
            } finally {
                in.close();
            }
            cityDatabase.beginTransaction();
            for (AMapCityBean bean : list) {
                cityDatabase.insert(bean);
            }
            cityDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AMapCityBean getByAdcode(String adcode) {
        AMapCityBean bean = new AMapCityBean();
        bean.setAdcode(adcode);
        List<AMapCityBean> list = read(cityDatabase.query(bean));
        // Returns the first match, or null when no row has that adcode.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 同名时优先返回市级（如 北京市 既是省级也是市级）
     */
    public AMapCityBean getByCityName(String cityName) {
        // When a name matches both a province-level and a city-level row, the city row wins. With
        // no city-level row the first match is used, and with no match at all the result is null.
        List<AMapCityBean> list = read(cityDatabase.query(cityName));
        for (AMapCityBean bean : list) {
            if ("city".equalsIgnoreCase(bean.getLevel())) {
                return bean;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    public List<AMapCityBean> getAll() {
        return read(cityDatabase.query());
    }

    /**
     * Looks up each column by name. This method closes the cursor, so callers must not use it
     * afterwards.
     */
    private List<AMapCityBean> read(Cursor cursor) {
        List<AMapCityBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            AMapCityBean bean = new AMapCityBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setAdcode(cursor.getString(cursor.getColumnIndex("adcode")));
            bean.setCitycode(cursor.getString(cursor.getColumnIndex("citycode")));
            bean.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            bean.setParent(cursor.getInt(cursor.getColumnIndex("parent")));
            list.add(bean);
        }
        cursor.close();
        return list;
    }
}
