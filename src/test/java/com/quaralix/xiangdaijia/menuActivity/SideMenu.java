package com.quaralix.xiangdaijia.menuActivity;

import android.app.Activity;

import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.fragment.MenuFrag;

import org.robolectric.Robolectric;

/** Test support: opens a screen the way the side menu (MenuFrag) starts it. */
final class SideMenu {
    private SideMenu() {
    }

    /** Taps the side menu entry and starts the screen from the intent it sends. */
    static <T extends Activity> T open(int entry, Class<T> screen) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MenuFrag menu = new MenuFrag();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        return Stage.follow(host, menu.getView().findViewById(entry), screen);
    }
}
