/*
 * Boots the app against a local ApiServer and dumps what its first screen shows. The data file
 * comes from the data system property and defaults to the sample city file. The server's address
 * is published as the com.dravevan.baseUrl property before any activity exists. The launcher
 * activity is then built and given about three seconds to load. Its window's texts are printed
 * depth first, and the window is drawn into target/dashboard.png.
 */
package com.dravevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevan.stub.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does: the API stand-in on loopback, then the manifest's launcher
 * activity. Prints the texts the dashboard shows and writes target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(Paths.get(System.getProperty("data", "stubs/server/sample-city.json")), 0);
        // The address is taken from the running server rather than built by hand. It is set before
        // the activity is built, so it is in place when the app starts.
        System.setProperty("com.dravevan.baseUrl", server.baseUrl());
        // Asks the package manager for the manifest's launcher intent, so the same activity starts
        // as on a device. The manifest must declare a launcher activity, or launcher is null and
        // the next step throws.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // Each of the 300 rounds gives 10 ms of looper time and a 10 ms real sleep, about three
        // seconds in all, so the main thread and background requests both progress. Unlike
        // idleUntil in the tests, no condition ends this wait early.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is zero. Native graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream fails to open.
        File png = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth first and prints each shown, non-empty TextView, using the same filter
     * as AppTestBase.texts.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
