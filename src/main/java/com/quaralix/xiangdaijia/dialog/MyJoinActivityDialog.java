/*
 * Shows a non-cancelable dialog asking the user to confirm joining an activity, filled in from a
 * MyJoinActivityInfo. Cancel closes it with no callback. Confirm reports true through
 * MyJoinActivityInterface with the stored request code but leaves the dialog open, so the receiver
 * must call dismiss.
 */
package com.quaralix.xiangdaijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyJoinActivityInfo;

public class MyJoinActivityDialog {

    Context context;
    Dialog dialog;
    TextView tv_name;
    TextView tv_description;
    Button btn_confirm;
    Button btn_cancel;
    /**
     * Set on each confirmJoinActivityInfo call and read when confirm is clicked, so a later call
     * redirects an earlier dialog's confirm.
     */
    MyJoinActivityInterface mMyYouHuiInterface;
    int mRequestCode;

    public MyJoinActivityDialog(Context context){
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void dismiss(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public boolean isShowing(){
        return dialog!=null?dialog.isShowing():false;
    }

    /**
     * In the shown code, object is always Boolean true.
     */
    public interface MyJoinActivityInterface{
        void joinActivityConfirm(int requestCode, Object object);
    }

    public void confirmJoinActivityInfo(MyJoinActivityInfo myJoinActivityInfo, int requestCode, MyJoinActivityInterface myYouHuiInterface){
        mRequestCode = requestCode;
        mMyYouHuiInterface = myYouHuiInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_join_activity);
        tv_name = (TextView)window.findViewById(R.id.tv_name);
        tv_description = (TextView)window.findViewById(R.id.tv_description);
        btn_cancel = (Button)window.findViewById(R.id.btn_cancel);
        btn_confirm = (Button)window.findViewById(R.id.btn_confirm);

        // A null info leaves both texts as the layout has them; an empty name or description
        // leaves only that one field unchanged.
        if(myJoinActivityInfo!=null){
            if(!myJoinActivityInfo.getName().isEmpty()){
                tv_name.setText(myJoinActivityInfo.getName());
            }
            if(!myJoinActivityInfo.getDescription().isEmpty()){
                tv_description.setText(myJoinActivityInfo.getDescription());
            }
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike cancel, this does not dismiss. dismiss checks both null and isShowing, so
                // calling it more than once is harmless.
                mMyYouHuiInterface.joinActivityConfirm(mRequestCode,true);
            }
        });

    }
}
