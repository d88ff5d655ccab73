/*
 * Shows a bottom dialog with a NumberPicker over a string array and reports the chosen index and
 * string. numPickDialog must run first: it inflates the views, wires cancel and confirm to this
 * object and calls initPicker. setTitle and setUnit take effect only after that. onValueChange
 * keeps choosed current, and confirm hands it to the optional OnNumPickListener.
 */
package com.quaralix.xiangdaijia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;

public class NumberPickerUtils implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * Must be an Activity, because numPickDialog casts it to read the display height.
     */
    private Context activity;
    private Dialog dialog;
    NumberPicker numPicker;
    TextView tv_title;
    TextView tv_unit;
    private OnNumPickListener onNumPickListener;

    /**
     * Index of the current picker value; initPicker resets it to 0 and confirm reads it.
     */
    private int choosed;
    private String[] strArrs;

    public NumberPickerUtils(Context activity) {
        this.activity = activity;
    }

    public Dialog numPickDialog(@NonNull String[] strArrs) {
        this.strArrs = strArrs;


        View view = View.inflate(activity, R.layout.dialog_picker,null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        numPicker = (NumberPicker) view.findViewById(R.id.numPicker);
        // Keeps the picker's inner text field from taking focus, so values are scrolled rather
        // than typed.
        numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        initPicker();

        dialog = new Dialog(activity, R.style.dialog_bottom_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the full display height to push the window down; where it finally sits also
        // depends on the dialog_bottom_full style.
        wl.y = ((Activity) activity).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Touching outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    public void setTitle(String title) {
        // Null until numPickDialog has inflated the layout, so earlier calls are ignored.
        if (tv_title != null) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    public void setUnit(String unit) {
        if (tv_unit != null) {
            tv_unit.setText(unit);
            tv_unit.setVisibility(View.VISIBLE);
        }
    }

    public void initPicker() {
        numPicker.setOnValueChangedListener(this);
        // The maximum index is the array length minus one; an empty array gives -1, which
        // NumberPicker rejects, so callers need at least one entry.
        numPicker.setDisplayedValues(strArrs);
        numPicker.setMinValue(0);
        numPicker.setMaxValue(strArrs.length - 1);
        numPicker.setValue(0);
        // setValue does not notify the listener, keep the selection in sync
        choosed = 0;
        NumPickerHelper.setNumberPickerDividerColor(numPicker, activity.getResources().getColor(R.color.colorAlpha));
        NumPickerHelper.setNumberPickerTextColor(numPicker, activity.getResources().getColor(R.color.taobao_black));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_confirm:
                if (onNumPickListener != null) {
                    // Reports the index and its label: values {"1","2","3"} scrolled to the last
                    // give (2, "3"). With no listener set, the dialog just closes.
                    onNumPickListener.onNumPicked(choosed, strArrs[choosed]);
                }
                dialog.dismiss();
                break;
        }
    }

    public void setOnNumPickListener(OnNumPickListener onNumPickListener) {
        // The listener is read at click time, so it can be set before or after the dialog is
        // shown.
        this.onNumPickListener = onNumPickListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        choosed = newVal;
    }

    public interface OnNumPickListener {
        void onNumPicked(int position, String s);
    }
}
