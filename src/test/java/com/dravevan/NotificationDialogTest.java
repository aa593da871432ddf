/*
 * Tests the notification dialog that the dashboard shows from the served data, and the preference
 * record that limits how often it appears. notificationDialogs picks the dialogs that have a
 * download button out of every dialog shown so far. openDashboard compares that count before and
 * after building the dashboard to tell whether a new dialog appeared. The "My_App" preferences
 * hold the last shown id and its date as a medium-format date string, and tests write them to
 * stage earlier runs. serveNotificationLink rewrites the test data and restarts the server on the
 * same port, so the next launch sees the change.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.dravevan.screens.dashboard.DashboardActivity;
import com.dravevan.stub.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NotificationDialogTest extends AppTestBase {

    private static SharedPreferences notificationPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("My_App", 0);
    }

    /** The notification dialogs shown so far; the progress dialog does not count. */
    private static List<Dialog> notificationDialogs() {
        // getShownDialogs keeps closed dialogs too, so within a test the list only grows and an
        // index marks the order of showing.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(R.id.btnDownload) != null)
                .collect(Collectors.toList());
    }

    /** Opens the dashboard and waits for a new notification dialog, or two seconds when none is expected. */
    private static DashboardActivity openDashboard(boolean dialogExpected) throws Exception {
        // Counting before the build keeps a dialog from an earlier run from being taken as new.
        int before = notificationDialogs().size();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        if (dialogExpected) {
            idleUntil(() -> notificationDialogs().size() > before);
        } else {
            // There is nothing to wait for when no dialog is expected, so a fixed two seconds is
            // used; a dialog shown later than that would go unseen.
            idleFor(2000);
        }
        return activity;
    }

    @Test
    public void theFirstRunShowsTheFirstNotificationAndSavesItsIdAndDate() throws Exception {
        DashboardActivity activity = openDashboard(true);
        List<Dialog> dialogs = notificationDialogs();
        assertEquals(1, dialogs.size());
        Dialog dialog = dialogs.get(0);
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Winter festival", "Lights", "Every evening", "Get it")));
        // The first served notification carries id n-2, which is what the first run records.
        assertEquals("n-2", notificationPreferences().getString("id", null));
        // The date is kept only to the day, in the default locale's medium format, so it equals
        // today's formatted date.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()), notificationPreferences().getString("date", null));

        dialog.findViewById(R.id.btnDownload).performClick();
        // Tapping download closes the dialog as well as opening the link.
        assertFalse(dialog.isShowing());
        assertEquals("https://festival.test/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterRunsShowOnlyANewIdSevenDaysAfterTheSavedDate() throws Exception {
        // Each row holds the saved id, the days since the saved date, and whether a dialog is
        // expected. Saved n-1 eight days ago: a new id past seven days, so shown. Saved n-2 thirty
        // days ago: the same id, not shown even then. Saved n-1 six days ago: too soon. Saved n-1
        // seven days ago: shown, so day seven already counts.
        Object[][] runs = {{"n-1", 8L, true}, {"n-2", 30L, false}, {"n-1", 6L, false}, {"n-1", 7L, true}};
        for (Object[] run : runs) {
            // One extra hour pushes the saved moment past the whole day count; for example, 7 days
            // becomes 169 hours back. Only its date survives the medium format.
            Date saved = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis((Long) run[1]) - TimeUnit.HOURS.toMillis(1));
            // commit writes synchronously, so the dashboard built next reads these values.
            notificationPreferences().edit().putString("id", (String) run[0])
                    .putString("date", DateFormat.getDateInstance(DateFormat.MEDIUM).format(saved)).commit();
            int before = notificationDialogs().size();
            openDashboard((Boolean) run[2]);
            assertEquals(Arrays.toString(run), run[2], notificationDialogs().size() > before);
        }
        // Only the 8-day and 7-day runs showed a dialog, so index 1 is the one from the 7-day run.
        Dialog dialog = notificationDialogs().get(1);
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Serves the test data with the first notification's link replaced; null leaves the link out. */
    private void serveNotificationLink(String link) throws Exception {
        // The path is relative to the working directory, so the test has to run from the module
        // folder.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/test/resources/city.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("notifications").get(0).getAsJsonObject().addProperty("link", link);
        Path file = Files.createTempFile("city", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // Reusing port keeps the address the app already calls.
        server = ApiServer.start(file, port);
    }

    @Test
    public void aLinkWithoutALabelShowsItsUrlAndNoLinkHidesTheDownloadButton() throws Exception {
        serveNotificationLink("https://festival.test/app");
        DashboardActivity activity = openDashboard(true);
        Button download = notificationDialogs().get(0).findViewById(R.id.btnDownload);
        assertEquals("https://festival.test/app", download.getText().toString());
        download.performClick();
        assertEquals("https://festival.test/app", shadowOf(activity).getNextStartedActivity().getDataString());

        // Clearing the saved id and date makes this launch a first run again, so the dialog shows
        // even though the previous one was seen.
        notificationPreferences().edit().clear().commit();
        serveNotificationLink(null);
        openDashboard(true);
        // Index 1 is the dialog from this second launch; with no link the download button is gone,
        // not merely disabled.
        assertEquals(View.GONE, notificationDialogs().get(1).findViewById(R.id.btnDownload).getVisibility());
    }
}
