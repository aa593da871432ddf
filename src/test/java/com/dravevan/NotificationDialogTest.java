package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.dravevan.screens.dashboard.DashboardActivity;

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
        return RuntimeEnvironment.getApplication().getSharedPreferences("My_App", 0);
    }

    /** The notification dialogs shown so far; the progress dialog does not count. */
    private static List<Dialog> notificationDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.findViewById(R.id.btnDownload) != null)
                .collect(Collectors.toList());
    }

    /** Opens the dashboard and waits for a new notification dialog, or two seconds when none is expected. */
    private static DashboardActivity openDashboard(boolean dialogExpected) throws Exception {
        int before = notificationDialogs().size();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        if (dialogExpected) {
            idleUntil(() -> notificationDialogs().size() > before);
        } else {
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
        assertEquals("n-2", notificationPreferences().getString("id", null));
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()), notificationPreferences().getString("date", null));

        dialog.findViewById(R.id.btnDownload).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://festival.test/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterRunsShowOnlyANewIdSevenDaysAfterTheSavedDate() throws Exception {
        Object[][] runs = {{"n-1", 8L, true}, {"n-2", 30L, false}, {"n-1", 6L, false}, {"n-1", 7L, true}};
        for (Object[] run : runs) {
            Date saved = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis((Long) run[1]) - TimeUnit.HOURS.toMillis(1));
            notificationPreferences().edit().putString("id", (String) run[0])
                    .putString("date", DateFormat.getDateInstance(DateFormat.MEDIUM).format(saved)).commit();
            int before = notificationDialogs().size();
            openDashboard((Boolean) run[2]);
            assertEquals(Arrays.toString(run), run[2], notificationDialogs().size() > before);
        }
        Dialog dialog = notificationDialogs().get(1);
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
