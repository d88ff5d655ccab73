/*
 * Single Robolectric test that runs the app: it starts StandInServer, finds the launcher activity
 * from the package's launch intent, builds it with setup(), waits, prints the window's texts and
 * draws its decor view into a PNG, which NATIVE graphics mode fills with real pixels.
 */
package com.quaralix.xiangdaijia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.server.StandInServer;

/**
 * Starts the program: the stand-in server on loopback, then the launcher activity under Robolectric, pointed at it;
 * prints what the screen shows and writes a PNG of the window to target/screen.png.
 * Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        System.out.println("stand-in server " + server.serverUrl() + ", push " + server.pushUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // A condition that never holds turns this into a plain wait of launch.seconds seconds, 15
        // by default; -Dlaunch.seconds=30 waits 30000 ms.
        Stage.waitFor(() -> false, Long.getLong("launch.seconds", 15) * 1000);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getSimpleName() + " shows ==\n" + Stage.texts(root));
        // Clamped to at least 1 by 1, as Bitmap.createBitmap rejects a zero width or height from a
        // window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
