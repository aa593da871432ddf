/*
 * Exercises the business details screen against the served profile. open builds the screen from a
 * business parsed with Gson, then waits until the profile's teaser replaces the one passed in, so
 * later assertions see refreshed data. binding reaches the details fragment's data binding, whose
 * views the tests click. The first test follows favoriting, calling, the website link and the
 * video link, checking stored favorites, started intents and logged analytics events. The second
 * covers entity decoding, the merged image list and a phone that the profile lacks.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dravevan.binding.BusinessDetailsBinding;
import com.dravevan.business.Business;
import com.dravevan.screens.businessDetails.BusinessDetailsActivity;
import com.dravevan.screens.businessDetails.BusinessDetailsViewModel;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class BusinessDetailsTest extends AppTestBase {

    /**
     * The teaser From the list differs from the profile's Old fort, so open can tell when the
     * refresh arrived. These coordinates are also what BusinessMapTest expects on its marker.
     */
    static Business fortTour() {
        return new Gson().fromJson("{\"id\": 101, \"title\": \"Fort Tour\", \"teaser\": \"From the list\", \"latitude\": 29.9, \"longitude\": -81.31}", Business.class);
    }

    static BusinessDetailsActivity open(Business business) throws Exception {
        return open(business, "Old fort");
    }

    /** Opens the details and waits for the profile's teaser. */
    static BusinessDetailsActivity open(Business business, String profileTeaser) throws Exception {
        Intent intent = BusinessDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), business);
        BusinessDetailsActivity activity = Robolectric.buildActivity(BusinessDetailsActivity.class, intent).setup().get();
        // Waits on content_frame's texts, so the profile text must actually be shown, not only
        // loaded.
        idleUntil(() -> texts(activity.findViewById(R.id.content_frame)).contains(profileTeaser));
        return activity;
    }

    static BusinessDetailsBinding binding(BusinessDetailsActivity activity) {
        // Assumes the fragment in content_frame has a view whose root is a data-binding root.
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        return DataBindingUtil.getBinding(root);
    }

    static List<String> analyticsEvents() {
        // Analytics calls are observed as log lines under the FirebaseAnalytics tag; the tests
        // match their leading logEvent and event name.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void refreshesFromTheProfileAndRunsItsActions() throws Exception {
        BusinessDetailsActivity activity = open(fortTour());
        // The screen asks for a permission when it opens; refusing with rationale lets the test go
        // on without that grant.
        answerPermissionRequest(activity, false, true);
        List<String> shown = texts(activity.findViewById(R.id.content_frame));
        // Walks and the phone are not in fortTour's JSON, so seeing them proves the screen shows
        // the profile.
        assertTrue(shown.toString(), shown.contains("Fort Tour") && shown.contains("Walks") && shown.contains("555-0101"));
        BusinessDetailsBinding binding = binding(activity);

        binding.favoriteIcon.performClick();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Waits until the stored JSON includes the title, then checks that the id was written as a
        // number.
        idleUntil(() -> preferences.getString("K_FAVORITES_BUSINESS_LIST", "").contains("Fort Tour"));
        assertTrue(preferences.getString("K_FAVORITES_BUSINESS_LIST", "").contains("\"id\":101"));
        assertTrue(analyticsEvents().stream().anyMatch(event -> event.startsWith("logEvent Favorite")));
        // A fresh details activity must read the favorite back from storage and show the filled
        // heart.
        BusinessDetailsBinding reopened = binding(open(fortTour()));
        assertEquals(R.drawable.heart_filled, shadowOf(reopened.favoriteIcon.getDrawable()).getCreatedFromResId());

        // Calling first asks for a permission. The grant below is what lets the call intent start,
        // which can come only after idling.
        binding.callText.performClick();
        answerPermissionRequest(activity, true, false);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0101", call.getDataString());

        // The directions text opens the business website and logs a Website event.
        binding.directionsText.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://fort.test", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(analyticsEvents().stream().anyMatch(event -> event.startsWith("logEvent Website")));

        // getDeclaredField looks only at the binding's runtime class, so priceFrame must be
        // declared there, not inherited. setAccessible opens it whatever its access.
        Field priceFrame = binding.getClass().getDeclaredField("priceFrame");
        priceFrame.setAccessible(true);
        View videoFrame = (View) priceFrame.get(binding);
        videoFrame.performClick();
        // The click starts the video link at once, so no idling is needed before reading it.
        assertEquals("vnd.youtube:vid101", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theRefreshDecodesApostrophesKeepsOneCoverImageAndDropsAPhoneTheProfileLacks() throws Exception {
        // Keeper&#039;s carries an HTML numeric entity for the apostrophe. This list item also has
        // a phone and separate cover_image and images values.
        Business light = new Gson().fromJson("{\"id\": 106, \"title\": \"Keeper&#039;s Light\", \"teaser\": \"Tall\", \"phone\": \"555-0106\", "
                + "\"cover_image\": \"https://img.test/light.jpg\", \"images\": \"https://img.test/stairs.jpg\"}", Business.class);
        BusinessDetailsActivity activity = open(light, "Keeper's stairs");
        answerPermissionRequest(activity, false, true);
        // The title must be shown with the entity decoded.
        assertTrue(texts(activity.findViewById(R.id.content_frame)).contains("Keeper's Light"));
        Fragment details = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        Field viewModel = details.getClass().getDeclaredField("viewModel");
        viewModel.setAccessible(true);
        // The cover image leads the comma-joined list and appears only once.
        assertEquals("https://img.test/light.jpg,https://img.test/stairs.jpg",
                ((BusinessDetailsViewModel) viewModel.get(details)).business.get().getImages());

        // The profile has no phone, so the listed 555-0106 is dropped and the click starts
        // nothing, even after idling.
        binding(activity).callText.performClick();
        idleFor(100);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
