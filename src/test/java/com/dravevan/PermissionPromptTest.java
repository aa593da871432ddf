package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.dravevan.screens.businessDetails.BusinessDetailsActivity;
import com.dravevan.screens.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PermissionPromptTest extends AppTestBase {

    private static void showRationale(String permission, boolean show) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
    }

    @Test
    public void aRefusedStoragePermissionShowsDeniedOrNeverAsk() throws Exception {
        for (boolean rationale : new boolean[] {true, false}) {
            showRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, rationale);
            View screen = Robolectric.buildActivity(DashboardActivity.class).setup().get().getWindow().getDecorView();
            String message = rationale ? "Storage permission denied" : "Storage permission denied. Allow it in the app settings.";
            idleUntil(() -> texts(screen).contains(message));
            assertTrue(texts(screen).toString(), texts(screen).contains(message));
        }
    }

    @Test
    public void aRefusedCallPermissionShowsDeniedOrNeverAskAndDialsNothing() throws Exception {
        BusinessDetailsActivity activity = BusinessDetailsTest.open(BusinessDetailsTest.fortTour());
        for (boolean rationale : new boolean[] {true, false}) {
            showRationale(Manifest.permission.CALL_PHONE, rationale);
            BusinessDetailsTest.binding(activity).callText.performClick();
            idleFor(100);
            assertEquals(rationale ? "Phone permission denied" : "Phone permission denied. Allow it in the app settings.",
                    ShadowToast.getTextOfLatestToast());
        }
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
