/*
 * Checks that the map preview on the details screen opens the full map screen. It also checks that
 * the map screen puts a marker with the business title at the business's coordinates. The first
 * test grants location before the details open; the second grants it in answer to the details
 * screen's own request. Both tests reach the preview as the fragment with id map inside the
 * details fragment's child fragment manager.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravevan.business.Business;
import com.dravevan.screens.businessDetails.BusinessDetailsActivity;
import com.dravevan.screens.businessMap.BusinessMapActivity;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BusinessMapTest extends AppTestBase {

    @Test
    public void theDetailsMapOpensAMapWithTheBusinessMarkerAndItsTitle() throws Exception {
        // Granted up front, so the details screen starts with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BusinessDetailsActivity details = BusinessDetailsTest.open(BusinessDetailsTest.fortTour());
        Fragment preview = details.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getChildFragmentManager().findFragmentById(R.id.map);
        preview.getView().performClick();
        Intent mapIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(BusinessMapActivity.class.getName(), mapIntent.getComponent().getClassName());

        // The map activity is built from the started intent, so it receives the same extras as a
        // real start would.
        BusinessMapActivity activity = Robolectric.buildActivity(BusinessMapActivity.class, mapIntent).setup().get();
        Fragment mapScreen = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        View map = mapScreen.getChildFragmentManager().findFragmentById(R.id.map).getView();
        // The title is looked for as text under the map fragment's view, and the wait covers its
        // loading.
        idleUntil(() -> texts(map).contains("Fort Tour"));
        assertTrue(texts(map).contains("Fort Tour"));
        // marker is read by reflection from the map fragment's own class, since getDeclaredField
        // does not search superclasses.
        Field markerField = mapScreen.getClass().getDeclaredField("marker");
        markerField.setAccessible(true);
        Marker marker = (Marker) markerField.get(mapScreen);
        Business fort = BusinessDetailsTest.fortTour();
        // The marker must sit at fortTour's coordinates, 29.9 and -81.31, to within 1e-9.
        assertEquals(fort.getLatitude(), marker.getPosition().latitude, 1e-9);
        assertEquals(fort.getLongitude(), marker.getPosition().longitude, 1e-9);
        assertTrue(marker.isInfoWindowShown());
    }

    @Test
    public void locationGrantedOnTheDetailsShowsTheirMap() throws Exception {
        BusinessDetailsActivity details = BusinessDetailsTest.open(BusinessDetailsTest.fortTour());
        // Here the grant answers the screen's own request instead of being given beforehand.
        answerPermissionRequest(details, true, false);
        Fragment preview = details.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getChildFragmentManager().findFragmentById(R.id.map);
        preview.getView().performClick();
        assertEquals(BusinessMapActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
