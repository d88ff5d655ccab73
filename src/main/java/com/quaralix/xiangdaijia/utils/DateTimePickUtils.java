/*
 * Shows a dialog with a date picker and a 24-hour time picker, starting from a given time or from
 * now. Confirming formats the choice as yyyy-MM-dd HH:mm. The 现在 button, offered only when a
 * TextView was given, yields that word instead. Either way onPicked fills the TextView, if any,
 * and then calls the listener, if one is set.
 */
package com.quaralix.xiangdaijia.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quaralix.xiangdaijia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择框：选中的时间（yyyy-MM-dd HH:mm，或"现在"）写入 TextView 并回调
 */
public class DateTimePickUtils {

    private Context mContext;
    /**
     * Parsed with the dialog's own format. Null means the dialog starts from the current time.
     */
    private String mInitDateTime;
    private TextView mTextView;
    private OnTimePickListener mOnTimePickListener;

    public DateTimePickUtils(Context context, String initDateTime, TextView textView) {
        mContext = context;
        mInitDateTime = initDateTime;
        mTextView = textView;
    }

    public AlertDialog dateTimePicKDialog() {
        View view = View.inflate(mContext, R.layout.dialog_date_time, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // A string that does not parse is printed, and the calendar stays at the current time.
        if (mInitDateTime != null) {
            try {
                calendar.setTime(format.parse(mInitDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Keeps the date picker from offering days before now.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        // Calendar.MONTH and DatePicker both count months from zero, so no offset is needed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("选择出发时间")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The seconds of this fresh Calendar come from now, but they never show
                        // because the format stops at minutes.
                        Calendar picked = Calendar.getInstance();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        onPicked(format.format(picked.getTime()));
                    }
                })
                .setNegativeButton("取消", null);
        // The 现在 choice exists only when there is a TextView to show it in.
        if (mTextView != null) {
            builder.setNeutralButton("现在", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onPicked("现在");
                }
            });
        }
        // show() builds and displays the dialog in one step. The returned dialog lets the caller
        // dismiss it.
        return builder.show();
    }

    /**
     * The TextView is updated before the listener runs, so a listener that reads the view sees the
     * new text.
     */
    private void onPicked(String time) {
        if (mTextView != null) {
            mTextView.setText(time);
        }
        if (mOnTimePickListener != null) {
            mOnTimePickListener.onPick(time);
        }
    }

    public void setOnTimePickListener(OnTimePickListener onTimePickListener) {
        mOnTimePickListener = onTimePickListener;
    }

    public interface OnTimePickListener {
        void onPick(String timePicked);
    }
}
