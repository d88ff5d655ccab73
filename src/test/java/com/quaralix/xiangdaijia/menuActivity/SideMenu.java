package com.quaralix.xiangdaijia.menuActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quaralix.xiangdaijia.fragment.MenuFrag;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support: opens a screen the way the side menu (MenuFrag) or a hub starts it. */
final class SideMenu {
    private SideMenu() {
    }

    /** Taps the side menu entry and starts the screen from the intent it sends. */
    static <T extends Activity> T open(int entry, Class<T> screen) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MenuFrag menu = new MenuFrag();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        return follow(host, menu.getView().findViewById(entry), screen);
    }

    /** Taps a view of a screen and starts the screen from the intent it sends. */
    static <T extends Activity> T follow(Activity from, View tap, Class<T> screen) {
        return Robolectric.buildActivity(screen, tapped(from, tap, screen)).setup().get();
    }

    /** Taps a view and checks that it starts the screen; returns the intent. */
    static Intent tapped(Activity from, View tap, Class<?> screen) {
        tap.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
