/*
 * Tests the rate prompt shown on the second launch. The launch count is stored as a string under
 * appLaunchedKey in the default preferences. secondLaunchPrompt expects "1" there, runs
 * App.onCreate again as a new launch, builds the dashboard, and steps the main looper clock to
 * just under two minutes and then to exactly two. Rate now stores "2" and opens the store page;
 * Later keeps "1". A prompt that falls due while no screen is shown is not shown.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.dravevan.screens.dashboard.DashboardActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RatePromptTest extends AppTestBase {

    /** Launches the app a second time and waits the two minutes after which the prompt shows. */
    private static AlertDialog secondLaunchPrompt() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("appLaunchedKey", null));
        // Granting storage first stops the dashboard from asking for it, so no permission dialog
        // mixes with the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calling onCreate again on the same App stands for the second launch.
        app.onCreate();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // 119 seconds and then 1 more pin the delay down: nothing at 119 s, and a prompt at 120 s.
        shadowOf(Looper.getMainLooper()).idleFor(119, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(AlertDialog.class::isInstance));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The notification dialog may show after the prompt, so the prompt is looked up by type.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(AlertDialog.class::isInstance).findFirst().get();
    }

    @Test
    public void rateNowStoresTwoAndOpensTheStore() {
        secondLaunchPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button posted before the preferences and the started activity
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals("2", preferences.getString("appLaunchedKey", null));
        // The store link uses the market scheme with the app's package; it is started through the
        // application, so the application's shadow records it.
        assertEquals("market://details?id=com.dravevan",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterKeepsOne() {
        AlertDialog prompt = secondLaunchPrompt();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Later only dismisses the prompt.
        assertFalse(prompt.isShowing());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("appLaunchedKey", null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPromptDueWhileNoScreenIsShownWaitsForALaterLaunch() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        // A full 120 s passes with only the App created and no activity, and no dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // The count stays at 1, so the prompt is still due at a later launch.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("appLaunchedKey", null));
    }
}
