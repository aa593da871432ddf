/*
 * Tests the business list for the Walking Tours category with tid 11, as served by ApiServer.
 * openWalkingTours builds the screen and waits for its three rows. rowTitles reads each row's
 * first shown text, and the favorites and search tests reuse it. The tests check the featured
 * header above the rows, the message after a refused location permission, opening a row's details,
 * and the distance order once a location is known.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.business.Business;
import com.dravevan.screens.businessDetails.BusinessDetailsActivity;
import com.dravevan.screens.businessList.BusinessListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BusinessListTest extends AppTestBase {

    static BusinessListActivity openWalkingTours() throws Exception {
        Intent intent = BusinessListActivity.createIntent(RuntimeEnvironment.getApplication(), CategoryListTest.category("11", "Walking Tours"));
        BusinessListActivity activity = Robolectric.buildActivity(BusinessListActivity.class, intent).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Three rows are expected; the featured businesses sit in the header, outside the
        // recycler's rows.
        idleUntil(() -> rows.getChildCount() == 3);
        return activity;
    }

    static List<String> rowTitles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Assumes every row shows at least one text; get(0) throws otherwise.
            titles.add(texts(rows.getChildAt(i)).get(0));
        }
        return titles;
    }

    @Test
    public void featuredInTheHeaderTheRestByTitleImageRowsFirst() throws Exception {
        BusinessListActivity activity = openWalkingTours();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Trolley", "Art Walk", "Bridge"), rowTitles(rows));
        List<String> screen = texts(activity.findViewById(R.id.content_frame));
        // Texts come in layout order, so these index checks place the featured header, Fort Tour
        // then Ghost Walk, above the first row.
        assertTrue(screen.toString(), screen.indexOf("Fort Tour") < screen.indexOf("Ghost Walk"));
        assertTrue(screen.indexOf("Ghost Walk") < screen.indexOf("Trolley"));
        assertTrue(screen.contains("FEATURED"));
        // A refusal without rationale is a refusal for good, and the screen must then point the
        // user to the app settings.
        answerPermissionRequest(activity, false, false);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Location permission denied. Allow it in the app settings."));

        // Row 0 is Trolley, whose id 103 must travel in the SELECTED_BUSINESS extra.
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, ((Business) next.getSerializableExtra("SELECTED_BUSINESS")).getId());
    }

    /** Grants the location permission and gives the device a last known location. */
    static void simulateLocation(double latitude, double longitude) {
        // Call this before building the activity, so the permission and the location already exist
        // when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(here);
    }

    @Test
    public void nearMeSortsByDistanceOnceALocationIsKnown() throws Exception {
        simulateLocation(29.80, -81.31);

        BusinessListActivity activity = openWalkingTours();
        // The sort button switches to distance order, which the header then names NEAR ME.
        activity.findViewById(R.id.sortButton).performClick();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Trolley stays first. Bridge, at the simulated point, moves ahead of Art Walk and reads
        // 0.00 mi.
        idleUntil(() -> rowTitles(rows).indexOf("Bridge") == 1);
        assertEquals(Arrays.asList("Trolley", "Bridge", "Art Walk"), rowTitles(rows));
        assertTrue(texts(rows.getChildAt(1)).contains("0.00 mi."));
        assertTrue(texts(activity.findViewById(R.id.content_frame)).contains("NEAR ME"));
    }
}
