package com.zalvanex.ecatalogue_cbd;

import static com.zalvanex.ecatalogue_cbd.TestSupport.*;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app as Android does under Robolectric, the host. The
 * launcher's activity starts, the user allows storage, Android opens the activity it asks for;
 * then what the main screen shows is printed and saved to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity splash = launch();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        // The main screen gets the very intent the splash started it with, as Android would pass
        // it.
        Activity main = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup().get();
        idle();

        View screen = main.getWindow().getDecorView();
        System.out.println("Main screen shows: " + texts(screen));
        // NATIVE graphics mode makes draw produce real pixels. The bitmap takes the decor view's
        // laid-out size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so target must exist there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
