/*
 * The start command's host (README): boots the app in Robolectric with the stub API server, lets
 * the 4 s splash pass and the home data arrive, then prints the screen in front with its visible
 * texts and writes it to target/screen.png.
 */
package com.zenvomex.almaaref.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.server();
        Activity splash = AppHost.start(AppHost.launcherIntent());
        System.out.println("launched: " + splash.getClass().getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity front = AppHost.next();
        AppHost.images();

        View screen = front.getWindow().getDecorView();
        System.out.println("screen in front: " + front.getClass().getName());
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }
}
