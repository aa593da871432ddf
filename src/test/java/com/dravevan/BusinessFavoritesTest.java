/*
 * Checks the favorites list screen, which reads businesses saved in the default shared preferences
 * under K_FAVORITES_BUSINESS_LIST. The first test saves two businesses through the details
 * screen's heart, then opens the list and checks the rows and the drawer count. It then removes
 * one business through its row heart and checks both the rows and the stored JSON. The second test
 * writes stored JSON directly, as an earlier run would have. It then checks the row order before
 * and after toggling the sort with a known location.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.business.Business;
import com.dravevan.screens.businessFavorites.BusinessFavoritesListActivity;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BusinessFavoritesTest extends AppTestBase {

    /**
     * Waits until the recycler has exactly rowCount attached row views. If that count is never
     * reached, the ten-second wait runs out.
     */
    private static BusinessFavoritesListActivity openFavorites(int rowCount) throws Exception {
        BusinessFavoritesListActivity activity = Robolectric.buildActivity(BusinessFavoritesListActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getChildCount() == rowCount);
        return activity;
    }

    /**
     * Depth-first search for the first ImageView that has a click listener, which is taken to be
     * the row's heart. Returns null when the row has none.
     */
    private static ImageView heart(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView heart = heart(((ViewGroup) view).getChildAt(i));
            if (heart != null) {
                return heart;
            }
        }
        return null;
    }

    @Test
    public void savedBusinessesAreListedCountedAndRemovedByTheirHeart() throws Exception {
        Business ghostWalk = new Gson().fromJson("{\"id\": 102, \"title\": \"Ghost Walk\", \"teaser\": \"From the list\"}", Business.class);
        // Each save gets 200 ms, so its write finishes before the next screen opens.
        BusinessDetailsTest.binding(BusinessDetailsTest.open(ghostWalk, "Dark")).favoriteIcon.performClick();
        idleFor(200);
        BusinessDetailsTest.binding(BusinessDetailsTest.open(BusinessDetailsTest.fortTour())).favoriteIcon.performClick();
        idleFor(200);

        BusinessFavoritesListActivity activity = openFavorites(2);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Fort Tour, saved second, is expected as the first row.
        assertEquals(Arrays.asList("Fort Tour", "Ghost Walk"), BusinessListTest.rowTitles(rows));
        assertTrue(drawerTexts(activity).contains("My Favorites (2)"));

        // Clicking the first row's heart must remove Fort Tour from both the rows and storage.
        heart(rows.getChildAt(0)).performClick();
        idleUntil(() -> rows.getChildCount() == 1);
        // A further second passes before reading, so the rows and the stored list have settled
        // after the removal.
        idleFor(1000);
        assertEquals(Arrays.asList("Ghost Walk"), BusinessListTest.rowTitles(rows));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("K_FAVORITES_BUSINESS_LIST", "").contains("Ghost Walk"));
        assertTrue(!PreferenceManager.getDefaultSharedPreferences(activity).getString("K_FAVORITES_BUSINESS_LIST", "").contains("Fort Tour"));
    }

    @Test
    public void favoritesStoredByAnEarlierRunAreListedAndSortedNearestFirst() throws Exception {
        // commit writes synchronously, so the list is stored before the activity is built. The
        // entries use the field shapes the app writes: id as a number and advertiser as a string.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("K_FAVORITES_BUSINESS_LIST", "[{\"id\":104,\"title\":\"Bridge\",\"advertiser\":\"0\",\"teaser\":\"Bay\",\"latitude\":29.8,\"longitude\":-81.31},"
                        + "{\"id\":105,\"title\":\"Art Walk\",\"advertiser\":\"0\",\"teaser\":\"Friday\",\"latitude\":29.95,\"longitude\":-81.31}]").commit();
        // The location equals Bridge's coordinates; Art Walk lies 0.15 degrees of latitude north
        // of it.
        BusinessListTest.simulateLocation(29.80, -81.31);
        BusinessFavoritesListActivity activity = openFavorites(2);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Art Walk", "Bridge"), BusinessListTest.rowTitles(rows));
        assertTrue(activity.findViewById(R.id.search_button).isShown());
        assertTrue(activity.findViewById(R.id.sortButton).isShown());

        // The first click sorts nearest first, putting Bridge at 0.00 mi.; the second click goes
        // back to the earlier order.
        activity.findViewById(R.id.sortButton).performClick();
        idleUntil(() -> BusinessListTest.rowTitles(rows).indexOf("Bridge") == 0);
        assertEquals(Arrays.asList("Bridge", "Art Walk"), BusinessListTest.rowTitles(rows));
        assertTrue(texts(rows.getChildAt(0)).contains("0.00 mi."));
        activity.findViewById(R.id.sortButton).performClick();
        idleUntil(() -> BusinessListTest.rowTitles(rows).indexOf("Art Walk") == 0);
        assertEquals(Arrays.asList("Art Walk", "Bridge"), BusinessListTest.rowTitles(rows));
        assertTrue(drawerTexts(activity).contains("My Favorites (2)"));
    }
}
