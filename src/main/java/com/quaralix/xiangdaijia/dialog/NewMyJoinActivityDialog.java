/*
 * Shows a full-screen, transparent popup asking the user to confirm joining an activity, with a
 * description, a confirm button and a close icon. The constructor inflates the layout and calls
 * showPopupWindow, which finds the views, wires the close icon, shows the window and sizes the
 * inner layout to the screen. confirmJoinActivityInfo must then supply the description, a request
 * code and a callback; only that call wires the confirm button, which reports the code back and
 * closes the popup.
 */
package com.quaralix.xiangdaijia.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyJoinActivityInfo;

public class NewMyJoinActivityDialog {
    private TextView tv_description;//描述
    private Button btn_confirm;//确定
    private ImageView img_shut;//取消
    private RelativeLayout ly_redpacket;//装载布局

    public View menu = null;
    public PopupWindow popupWindow = null;

    private Context context = null;
    private Activity activity = null;


    /**
     * The popup is shown during construction, so the caller gets an object whose window is already
     * on screen.
     */
    public NewMyJoinActivityDialog(Activity activity, View parent) {

        this.context = activity;
        this.activity = activity;
        menu = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_join_activity_new, null);

        showPopupWindow(parent);

    }

    private void setLayoutParams() {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        Rect rect = new Rect();
        View view = activity.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        ViewGroup.LayoutParams layoutParams = ly_redpacket.getLayoutParams();

        // Integer division comes first: with a 1920-pixel screen height and rect.top of 60,
        // (1920-60)/15*8 = 124*8 = 992; a 1080-pixel width gives 1080/3*2 = 720.
        layoutParams.height = (dm.heightPixels - rect.top) / 15 * 8;
        layoutParams.width = (dm.widthPixels) / 3 * 2;
        ly_redpacket.setLayoutParams(layoutParams);

    }

    @SuppressLint("NewApi")
    public void showPopupWindow(View parent) {

        // Closes a window still on screen before another is built around the same inflated menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        ly_redpacket = menu.findViewById(R.id.ly_redpacket);
        tv_description = (TextView) menu.findViewById(R.id.tv_description);
        btn_confirm = (Button) menu.findViewById(R.id.btn_confirm);

        img_shut = (ImageView) menu.findViewById(R.id.img_shut);
        img_shut.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View arg0)
            {
                if (popupWindow != null && popupWindow
                    .isShowing())
                    popupWindow.dismiss();
            }
        });


        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color
                .colorTransparent));
        popupWindow.setBackgroundDrawable(dw); // 填背景色
        // With the transparent background, an outside tap can close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();

        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The layout is sized after the window is shown, from the current display metrics.
        setLayoutParams();
    }

    int mRequestCode;

    JoinActivityInterface mMyYouHuiInterface;

    /**
     * Stores the request code and callback used later by the confirm button; the callback must be
     * non-null, since the click handler calls it directly.
     */
    public void confirmJoinActivityInfo(MyJoinActivityInfo myJoinActivityInfo, int requestCode, JoinActivityInterface
            myYouHuiInterface) {
        mRequestCode = requestCode;
        mMyYouHuiInterface = myYouHuiInterface;
        if (myJoinActivityInfo != null) {
            // When info is given its description must be non-null; an empty description leaves the
            // layout's own text in place.
            if (!myJoinActivityInfo.getDescription().isEmpty()) {

                tv_description.setText(myJoinActivityInfo.getDescription());
            }
            if (!myJoinActivityInfo.getDescription().isEmpty()) {

            }

        }

        // Until this method runs, the confirm button has no listener and tapping it does nothing.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes Boolean true as the object argument along with the stored request code,
                // then closes the popup.
                mMyYouHuiInterface.joinActivityConfirm(mRequestCode, true);
                dismiss();
            }
        });
    }

    /**
     * Safe to call more than once; it does nothing before a window exists.
     */
    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Implemented by the caller to receive the confirm event; code echoes the value given to
     * confirmJoinActivityInfo.
     */
    public interface JoinActivityInterface {
        void joinActivityConfirm(int code, Object object);
    }

}
