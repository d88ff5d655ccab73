/*
 * Recolours a NumberPicker's divider and number text by writing to its private fields through
 * reflection. If the field is missing or not accessible, the exception is only printed and the
 * picker keeps its default look.
 */
package com.quaralix.xiangdaijia.utils;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * NumberPicker 分割线和文字颜色（系统未公开的字段用反射设置）
 */
public class NumPickerHelper {

    public static void setNumberPickerDividerColor(NumberPicker picker, int color) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            // The EditText child shows the selected value, while the other numbers are painted
            // with the wheel paint set below. Both need the colour.
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((Paint) field.get(picker)).setColor(color);
            picker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
