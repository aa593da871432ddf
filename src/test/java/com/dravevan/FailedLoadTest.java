/*
 * Tests that the category list, business list and business details screens report a failed load
 * and then recover on retry. failThenRetry stops the API server before building the screen and
 * waits for the "No internet connection" text. It then restarts the server, taps the snackbar's
 * action and waits for an expected item in the content frame. All three calls share the one server
 * field, and each call stops that server before it builds its screen.
 */
package com.dravevan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravevan.screens.businessDetails.BusinessDetailsActivity;
import com.dravevan.screens.businessList.BusinessListActivity;
import com.dravevan.screens.categoryList.CategoryListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FailedLoadTest extends AppTestBase {

    private void failThenRetry(Class<? extends Activity> screen, Intent intent, String loaded) throws Exception {
        // Stopping the server first makes the screen's initial request fail.
        server.stop();
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        idleUntil(() -> texts(window).contains("No internet connection"));
        // The assertion repeats the wait's condition, so if the wait ends without the text, the
        // failure names the screen and lists what was shown.
        assertTrue(screen.getSimpleName() + texts(window), texts(window).contains("No internet connection"));

        // The server must be back before the retry tap, or the retry fails too.
        startServer();
        // The retry button is the snackbar's action view, found by the material library's id.
        window.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idleUntil(() -> texts(activity.findViewById(R.id.content_frame)).contains(loaded));
        assertTrue(screen.getSimpleName(), texts(activity.findViewById(R.id.content_frame)).contains(loaded));
    }

    @Test
    public void theCategoryListsAndDetailsOfferRetryAfterAFailedLoad() throws Exception {
        failThenRetry(CategoryListActivity.class, CategoryListActivity.newIntent(RuntimeEnvironment.getApplication(),
                CategoryListTest.category("1", "Things To Do")), "Museums");
        failThenRetry(BusinessListActivity.class, BusinessListActivity.createIntent(RuntimeEnvironment.getApplication(),
                CategoryListTest.category("11", "Walking Tours")), "Trolley");
        failThenRetry(BusinessDetailsActivity.class, BusinessDetailsActivity.createIntent(RuntimeEnvironment.getApplication(),
                BusinessDetailsTest.fortTour()), "Old fort");
    }
}
