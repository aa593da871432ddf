/*
 * Tests the first screen: its tiles of top categories followed by a map tile, and its recovery
 * after a failed load. The failure case stops the server before the screen starts, then restarts
 * it on the same port before retrying.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.category.Category;
import com.dravevan.screens.categoryList.CategoryListActivity;
import com.dravevan.screens.dashboard.DashboardActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DashboardTest extends AppTestBase {
    @Test
    public void showsTopCategoriesThenTheMapTile() throws Exception {
        // The application built from the manifest must be the app's own App class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> tiles.getChildCount() == 4);
        // Three category tiles come first, then the map tile.
        assertEquals(Arrays.asList("Things To Do", "Dining", "Events", "St Augustine Map"), texts(tiles));

        // Tile 1 carries the Dining category to the category screen; tile 3 opens the map web
        // page.
        tiles.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Dining", ((Category) next.getSerializableExtra("SELECTED_CATEGORY")).getName());
        tiles.getChildAt(3).performClick();
        assertEquals("https://www.citytours.example/map", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedLoadOffersRetryWhichLoadsAgain() throws Exception {
        // With the server down, the first load fails and the screen shows a message with a retry
        // action.
        server.stop();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("No internet connection"));
        assertTrue(texts(screen).contains("No internet connection"));

        // startServer reuses the port field, so the app's unchanged base URL reaches the new
        // server.
        startServer();
        // The retry is the Material snackbar's action button, found by its library id.
        screen.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        RecyclerView tiles = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> tiles.getChildCount() == 4);
        assertEquals("Things To Do", texts(tiles).get(0));
    }
}
