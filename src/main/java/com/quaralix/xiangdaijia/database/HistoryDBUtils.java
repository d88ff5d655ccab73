/*
 * Offers static shortcuts over one shared HistorySearchDatabase kept in a static field, so callers
 * can store, look up, count and remove PoiItem search history without holding a helper. Most calls
 * pass straight through; queryTop also turns each returned row back into a PoiItem, column by
 * column.
 */
package com.quaralix.xiangdaijia.database;

import android.database.Cursor;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.quaralix.xiangdaijia.utils.MyApp;

import java.util.ArrayList;
import java.util.List;

public class HistoryDBUtils {

    /**
     * Built when the class loads, for a database named dbhistory at version 1, using the context
     * from MyApp.getInstance().
     */
    static HistorySearchDatabase database = null;
    static {
        database = new HistorySearchDatabase(MyApp.getInstance(), "dbhistory", null, 1);
    }

    /**
     * Builds the helper under a lock on the class only when the field is still null, otherwise
     * returns the existing one.
     */
    public static HistorySearchDatabase getDatabase() {
        if (database == null) {
            synchronized (HistoryDBUtils.class) {
                if (database == null) {
                    database = new HistorySearchDatabase(MyApp.getInstance(), "dbhistory", null, 1);
                }
            }
        }
        return database;
    }

    public static long insert(PoiItem poiItem) {
        return getDatabase().insert(poiItem);
    }

    /**
     * Returns the newest rows first, up to limitedCount: with eight rows stored and limitedCount
     * "5", the five highest _id values come back in descending order. The read runs inside a
     * transaction; an exception is printed and the rows built before it are still returned.
     */
    public static List<PoiItem> queryTop(String limitedCount) {
        List<PoiItem> poiItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            getDatabase().beginTransaction();
            cursor = getDatabase().queryTop(limitedCount);
            while (cursor.moveToNext()) {
                String poi_id = cursor.getString(cursor.getColumnIndex("poi_id"));
                double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
                double lon = cursor.getDouble(cursor.getColumnIndex("longitude"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String snippet = cursor.getString(cursor.getColumnIndex("snippet"));
                String ad_code = cursor.getString(cursor.getColumnIndex("ad_code"));
                String ad_name = cursor.getString(cursor.getColumnIndex("ad_name"));
                String city_code = cursor.getString(cursor.getColumnIndex("city_code"));
                String city_name = cursor.getString(cursor.getColumnIndex("city_name"));
                String province_code = cursor.getString(cursor.getColumnIndex("province_code"));
                String province_name = cursor.getString(cursor.getColumnIndex("province_name"));
                String postcode = cursor.getString(cursor.getColumnIndex("postcode"));

                LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                PoiItem poiItem = new PoiItem(poi_id, latLonPoint, title, snippet);
                poiItem.setAdCode(ad_code);
                poiItem.setAdName(ad_name);
                poiItem.setCityCode(city_code);
                poiItem.setCityName(city_name);
                poiItem.setProvinceCode(province_code);
                poiItem.setProvinceName(province_name);
                poiItem.setPostcode(postcode);

                poiItems.add(poiItem);
            }
            getDatabase().endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return poiItems;
    }

    /**
     * Returns how many rows matched the item's poi_id, which can exceed one because insert adds a
     * row even when the same poi_id is already stored.
     */
    public static int delete(PoiItem poiItem) {
        return getDatabase().delete(poiItem);
    }

    public static boolean exist(PoiItem poiItem) {
        return getDatabase().exist(poiItem);
    }

    public static int dbCount() {
        return getDatabase().dbCount();
    }

}
