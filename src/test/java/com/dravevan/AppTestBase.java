/*
 * Shared setup for the screen tests. Before each test it reserves a free local port, points the
 * app at it through the com.dravevan.baseUrl property and starts ApiServer there. After each test
 * it stops whatever server is running. Tests drive activities through Robolectric and wait with
 * idleUntil or idleFor, which alternate virtual looper time with real sleeps so the app's work on
 * other threads can finish. The other helpers answer permission dialogs, open the drawer and
 * collect shown texts, which is how the tests read the screen.
 */
package com.dravevan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravevan.stub.ApiServer;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app from its manifest against the API stand-in, serving src/test/resources/city.json. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The running server. It is null when the start failed, which stopServer checks; subclasses
     * may stop it and restart it with startServer.
     */
    protected ApiServer server;
    /**
     * Kept for the whole test, so a restarted server listens where the app's base URL already
     * points.
     */
    protected int port;

    @Before
    public void pointAppAtServer() throws Exception {
        // Binding port 0 lets the operating system pick a free port. The socket is closed at once
        // so the server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Set before the server and any activity start, so the very first request already goes to
        // this port.
        System.setProperty("com.dravevan.baseUrl", "http://127.0.0.1:" + port + "/app/");
        startServer();
    }

    protected void startServer() throws Exception {
        server = ApiServer.start(Paths.get("src/test/resources/city.json"), port);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Lets the main looper and the background work run until done, ten seconds at most. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // Each round advances the main looper by 10 ms of virtual time, then sleeps 10 ms of real
        // time so responses from other threads can arrive and be posted to the looper. Reaching
        // the deadline does not fail; the caller's following assertion reports it.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // A last idle runs whatever was posted after the final check, including work posted just
        // as done turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits by wall clock. With millis = 100 it runs roughly ten rounds, and values over ten
     * seconds are cut to ten by idleUntil's own deadline.
     */
    protected static void idleFor(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > deadline);
    }

    /** Answers the activity's pending permission request as the system dialog does: granted, or refused with or without the rationale. */
    protected static void answerPermissionRequest(android.app.Activity activity, boolean granted, boolean rationale) {
        // Precondition: the activity has made a permission request; otherwise request is null and
        // this throws.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (granted) {
                // Granting on the application shadow makes later permission checks pass as well,
                // not just this one result.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
            // Sets what shouldShowRequestPermissionRationale returns for each permission, so the
            // app can tell refused-with-rationale from refused-for-good.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[i], rationale);
            // results matches requestedPermissions index by index, as the framework's permission
            // callback expects.
            results[i] = granted ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        android.content.Intent answer = new android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // This who-string prefix is the one Activity routes to its permission result handling, so
        // the answer arrives with the original request code.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, android.app.Activity.RESULT_OK, answer);
        // The system dialog's own start is taken off the started activities, so the app's next start is on top.
        while (shadowOf(activity).peekNextStartedActivity() != null
                && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(shadowOf(activity).peekNextStartedActivity().getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        // Runs whatever the permission callback posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen for a second, so scroll and drawer animations run to their end. */
    protected static void animate(android.app.Activity activity) throws InterruptedException {
        // The 10 by 10 bitmap only serves as a draw target; its pixels are never read.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            idleFor(20);
        }
    }

    /** Opens the navigation drawer and returns the texts of its rows. */
    protected static List<String> drawerTexts(android.app.Activity activity) throws InterruptedException {
        // The cast requires the navigation view's direct parent to be a DrawerLayout. Passing
        // false opens the drawer without animating.
        View navigation = activity.findViewById(R.id.navigationView);
        ((androidx.drawerlayout.widget.DrawerLayout) navigation.getParent()).openDrawer(navigation, false);
        idleFor(100);
        return texts(activity.findViewById(R.id.drawer_list_view));
    }

    /** The texts of the shown text views below view, in layout order. */
    protected static List<String> texts(View view) {
        // Pre-order: a view's own text comes before its children's, so a row's first text is its
        // top-most TextView in the tree, which rowTitles relies on. isShown also drops views under
        // a hidden ancestor.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
