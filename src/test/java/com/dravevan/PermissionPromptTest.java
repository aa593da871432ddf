/*
 * Tests the message shown after each answer to a runtime permission request: storage on the
 * dashboard and phone on the business details screen. answerPermissionRequest is given the
 * activity, whether the permission is granted, and whether a rationale should be shown. The
 * storage test looks for the message in the window's texts and in the latest toast, since either
 * may carry it.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravevan.screens.businessDetails.BusinessDetailsActivity;
import com.dravevan.screens.dashboard.DashboardActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PermissionPromptTest extends AppTestBase {

    @Test
    public void aStoragePermissionAnswerShowsDeniedNeverAskOrGranted() throws Exception {
        // Rows are granted, rationale, and expected text. Refused with a rationale gives the plain
        // message; refused without one adds the settings hint; granted reports granted.
        Object[][] answers = {{false, true, "Storage permission denied"},
                {false, false, "Storage permission denied. Allow it in the app settings."}, {true, false, "Storage permission granted"}};
        for (Object[] answer : answers) {
            // A fresh dashboard per row means each answer goes to a new request.
            DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
            answerPermissionRequest(activity, (Boolean) answer[0], (Boolean) answer[1]);
            List<String> shown = texts(activity.getWindow().getDecorView());
            // String.valueOf turns a missing toast into the text "null" rather than null, so
            // contains still works.
            shown.add(String.valueOf(ShadowToast.getTextOfLatestToast()));
            assertTrue(shown.toString(), shown.contains((String) answer[2]));
        }
    }

    @Test
    public void aRefusedCallPermissionShowsDeniedOrNeverAskAndDialsNothing() throws Exception {
        BusinessDetailsActivity activity = BusinessDetailsTest.open(BusinessDetailsTest.fortTour());
        // A request raised on opening is refused first, so the loop's answers go to the requests
        // made by the call taps.
        answerPermissionRequest(activity, false, true);
        for (boolean rationale : new boolean[] {true, false}) {
            BusinessDetailsTest.binding(activity).callText.performClick();
            answerPermissionRequest(activity, false, rationale);
            assertEquals(rationale ? "Phone permission denied" : "Phone permission denied. Allow it in the app settings.",
                    ShadowToast.getTextOfLatestToast());
        }
        // Neither refusal may start a dial; in fact no activity was started at all.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
