/*
 * Lets the user pick a place, either from earlier picks kept by HistoryDBUtils or from an
 * asynchronous AMap POI search on the typed keyword. Every edit ends in afterTextChanged. Trimmed
 * empty text reloads the history; anything else starts a search within the city from the incoming
 * bundle, limited to 20 km around myLatitude/myLongitude when those are given. Search replies and
 * history both replace the list through showList. A tapped item gets a missing city or ad code
 * filled in, is stored in history once, and is returned to the caller with a result code that
 * separates start point from destination.
 */
package com.quaralix.xiangdaijia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.quaralix.xiangdaijia.database.HistoryDBUtils;

import java.util.List;

/**
 * 选择位置：输入关键字在城市内搜索附近地点，关键字为空时显示历史记录
 */
public class ChoosePosition extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

    EditText edt_search;
    ListView lv_position;
    PositionAdapter mAdapter;
    /**
     * mChoose says which end is being chosen and selects the result code; mCity scopes the search
     * and fills empty item cities; mAdcode fills empty item ad codes.
     */
    String mChoose, mCity, mAdcode;
    /**
     * The caller's "bundle" extra; onCreate reads choose, city and adcode from it directly, so it
     * must be present.
     */
    Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_position);
        mBundle = getIntent().getBundleExtra("bundle");
        mChoose = mBundle.getString("choose");
        mCity = mBundle.getString("city");
        mAdcode = mBundle.getString("adcode");

        edt_search = (EditText) findViewById(R.id.edt_search);
        lv_position = (ListView) findViewById(R.id.lv_position);
        mAdapter = new PositionAdapter(this);
        lv_position.setAdapter(mAdapter);
        lv_position.setOnItemClickListener(this);
        edt_search.addTextChangedListener(this);
        // Before anything is typed, the list shows history from HistoryDBUtils.queryTop("10").
        showList(HistoryDBUtils.queryTop("10"));
    }

    private void showList(List<PoiItem> poiItems) {
        // Clears first, so each call replaces the whole list.
        mAdapter.clear();
        mAdapter.addAll(poiItems);
    }

    private void searchPoi(String keyword) {
        // The empty category string makes the search keyword-only, within mCity.
        PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query(keyword, "", mCity));
        if (mBundle.containsKey("myLatitude")) {
            LatLonPoint point = new LatLonPoint(mBundle.getDouble("myLatitude"), mBundle.getDouble("myLongitude"));
            // Radius of 20000 metres around the caller's position.
            poiSearch.setBound(new PoiSearch.SearchBound(point, 20000));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // A reply for an older keyword can arrive after the box was cleared; the empty-text check
        // keeps it from replacing the history list. Only code 1000 counts as a result.
        if (!edt_search.getText().toString().trim().isEmpty() && code == 1000 && poiResult != null) {
            showList(poiResult.getPois());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiItem poiItem = mAdapter.getItem(position);
        // Empty ad code and city are filled from the caller's values before the item is stored and
        // returned.
        if (poiItem.getAdCode() == null || poiItem.getAdCode().isEmpty()) {
            poiItem.setAdCode(mAdcode);
        }
        if (poiItem.getCityName() == null || poiItem.getCityName().isEmpty()) {
            poiItem.setCityName(mCity);
        }
        // Deleting before inserting keeps a single history entry per place.
        if (HistoryDBUtils.exist(poiItem)) {
            HistoryDBUtils.delete(poiItem);
        }
        HistoryDBUtils.insert(poiItem);

        Bundle bundle = new Bundle();
        bundle.putParcelable("PoiInfo", poiItem);
        Intent data = new Intent();
        data.putExtra("key", mChoose);
        data.putExtra("bundle", bundle);
        // MainActivity 按 resultCode 区分：5 出发地，6 目的地
        setResult("myPosition".equals(mChoose) ? 5 : 6, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_CANCELED with key "noChoice", so the caller can tell that no place
        // was picked.
        Intent data = new Intent();
        data.putExtra("key", "noChoice");
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so spaces alone count as empty and bring back the history.
        String keyword = s.toString().trim();
        if (keyword.isEmpty()) {
            showList(HistoryDBUtils.queryTop("10"));
        } else {
            searchPoi(keyword);
        }
    }

    /**
     * Each row shows a POI's title and snippet. Row views are recycled, but the TextViews are
     * looked up on every call.
     */
    static class PositionAdapter extends ArrayAdapter<PoiItem> {

        PositionAdapter(Context context) {
            super(context, R.layout.item_choose_position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_position, parent, false);
            }
            PoiItem poiItem = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(poiItem.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_snippet)).setText(poiItem.getSnippet());
            return convertView;
        }
    }
}
