package com.quaralix.xiangdaijia.menuActivity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaralix.xiangdaijia.Stage;

/** Test support for the menu screens: a fresh stand-in server with the member logged in; typing into a field. */
abstract class MenuCase extends Stage.LoggedIn {

    static void type(Object view, int id, String text) {
        View root = view instanceof Dialog ? ((Dialog) view).getWindow().getDecorView() : ((Activity) view).getWindow().getDecorView();
        ((EditText) root.findViewById(id)).setText(text);
    }
}
