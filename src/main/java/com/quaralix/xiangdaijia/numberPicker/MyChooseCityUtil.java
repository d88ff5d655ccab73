/*
 * Builds and shows a bottom dialog with three NumberPickers for province, city and county, all
 * taken from the AMapCityUtils list. createDialog does the setup: it stores the callback, collects
 * the adcodes of the given area and its parents for preselection, fills the province picker and
 * cascades down. Changing the province or city refills the pickers below it. Confirm passes the
 * selected names to ChooseCityInterface.sure, and either button closes the dialog. setHideCounty
 * takes effect only if called before createDialog.
 */
package com.quaralix.xiangdaijia.numberPicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.AMapCityBean;
import com.quaralix.xiangdaijia.utils.AMapCityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区县 三级选择对话框，数据来自 AMapCityUtils
 */
public class MyChooseCityUtil implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private boolean hideCounty;
    private Dialog dialog;
    private NumberPicker np_province, np_city, np_county;
    private ChooseCityInterface cityInterface;
    private List<AMapCityBean> allCity;
    private List<AMapCityBean> provinces, cities, counties;
    /**
     * Holds the adcodes of the starting area and its parents, for example county, then city, then
     * province. It never changes while the user scrolls, so every refill reselects an entry from
     * it where one matches, or else index 0.
     */
    private List<String> chosen = new ArrayList<>();

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void createDialog(Activity activity, String adcode, ChooseCityInterface cityInterface) {
        this.cityInterface = cityInterface;
        AMapCityUtils cityUtils = new AMapCityUtils();
        allCity = cityUtils.getAll();
        // 当前城市及其上级的 adcode，用于默认选中
        chosen.clear();
        AMapCityBean bean = cityUtils.getByAdcode(adcode);
        // Walks up through getParent until getByAdcode returns null. The parent is joined with ""
        // so that getByAdcode receives a String.
        while (bean != null) {
            chosen.add(bean.getAdcode());
            bean = cityUtils.getByAdcode("" + bean.getParent());
        }

        View view = View.inflate(activity, R.layout.dialog_choose_city, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        np_province = (NumberPicker) view.findViewById(R.id.np_province);
        np_city = (NumberPicker) view.findViewById(R.id.np_city);
        np_county = (NumberPicker) view.findViewById(R.id.np_county);
        // Keeps the pickers' inner text fields from taking focus, so values change only by
        // scrolling.
        np_province.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_city.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_county.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_province.setOnValueChangedListener(this);
        np_city.setOnValueChangedListener(this);
        // When hidden, the county picker is still filled; only the result leaves the county out.
        np_county.setVisibility(hideCounty ? View.GONE : View.VISIBLE);

        provinces = new ArrayList<>();
        for (AMapCityBean city : allCity) {
            // Provinces are the entries whose level is "province", compared ignoring case.
            if ("province".equalsIgnoreCase(city.getLevel())) {
                provinces.add(city);
            }
        }
        setPicker(np_province, provinces);
        updateCities();

        dialog = new Dialog(activity, R.style.dialog_bottom_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private List<AMapCityBean> children(List<AMapCityBean> parents, NumberPicker picker) {
        List<AMapCityBean> list = new ArrayList<>();
        // An empty parent list gives an empty child list, so get(picker.getValue()) is never
        // called on an empty list.
        if (parents.isEmpty()) {
            return list;
        }
        // The picker's value indexes the parent list; setPicker set its maximum to size minus 1,
        // so the index is in range.
        String parent = parents.get(picker.getValue()).getAdcode();
        for (AMapCityBean city : allCity) {
            if (parent.equals("" + city.getParent())) {
                list.add(city);
            }
        }
        return list;
    }

    private void updateCities() {
        cities = children(provinces, np_province);
        setPicker(np_city, cities);
        updateCounties();
    }

    private void updateCounties() {
        counties = children(cities, np_city);
        setPicker(np_county, counties);
    }

    private void setPicker(NumberPicker picker, List<AMapCityBean> list) {
        // At least one slot is kept: an empty list gives [""] with a maximum of 0, so the picker
        // always has a valid displayed array.
        String[] names = new String[list.isEmpty() ? 1 : list.size()];
        names[0] = "";
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
            if (chosen.contains(list.get(i).getAdcode())) {
                // If several entries match chosen, the last one wins.
                index = i;
            }
        }
        // The old displayed array is cleared before the range changes, because NumberPicker
        // rejects a new maximum that the current array is too short to cover.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
    }

    private String nameAt(List<AMapCityBean> list, NumberPicker picker) {
        // Null for an empty list, so sure can receive null names.
        return list.isEmpty() ? null : list.get(picker.getValue()).getName();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == np_province) {
            updateCities();
        } else if (picker == np_city) {
            updateCounties();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel, or confirm with no callback, only closes the dialog.
        if (v.getId() == R.id.tv_confirm && cityInterface != null) {
            // The result is [province, city, county], with null for the county when it is hidden
            // and null for any level whose list is empty.
            cityInterface.sure(new String[]{nameAt(provinces, np_province), nameAt(cities, np_city),
                    hideCounty ? null : nameAt(counties, np_county)});
        }
        dialog.dismiss();
    }
}
