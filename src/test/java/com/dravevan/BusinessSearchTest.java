/*
 * Tests the search screen, which filters a list of businesses handed to it in its intent. The
 * first test opens it from the Walking Tours list, types queries into the box, and checks the
 * matching rows and the business sent to details. The second test builds it with no list and
 * checks that its progress dialog closes with no rows.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.business.Business;
import com.dravevan.screens.businessList.BusinessListActivity;
import com.dravevan.screens.businessSearch.BusinessSearchActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BusinessSearchTest extends AppTestBase {

    @Test
    public void filtersTheHandedOverListByTitleIgnoringCase() throws Exception {
        BusinessListActivity list = BusinessListTest.openWalkingTours();
        list.findViewById(R.id.search_button).performClick();
        // The search intent comes from the list's button, so it carries that list's businesses and
        // category name.
        Intent searchIntent = shadowOf(list).getNextStartedActivity();
        BusinessSearchActivity search = Robolectric.buildActivity(BusinessSearchActivity.class, searchIntent).setup().get();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        EditText box = search.findViewById(R.id.searchQueryEditText);
        // The hint shows the category name in capitals.
        assertEquals("Search WALKING TOURS", box.getHint().toString());

        // WALK matches only Art Walk, whatever the case. r then matches all three titles, which
        // are listed by title rather than in the list's order.
        box.setText("WALK");
        idleUntil(() -> rows.getChildCount() == 1);
        assertEquals(Arrays.asList("Art Walk"), BusinessListTest.rowTitles(rows));
        box.setText("r");
        idleUntil(() -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("Art Walk", "Bridge", "Trolley"), BusinessListTest.rowTitles(rows));

        // Row 1 is Bridge, with id 104.
        rows.getChildAt(1).performClick();
        assertEquals(104, ((Business) shadowOf(search).getNextStartedActivity().getSerializableExtra("SELECTED_BUSINESS")).getId());
    }

    @Test
    public void withoutAHandedOverListItShowsNoRowsAndHidesItsProgress() throws Exception {
        // A null list is accepted here; the screen must still close its progress dialog.
        Intent intent = BusinessSearchActivity.createIntent(RuntimeEnvironment.getApplication(), "Dining", null);
        BusinessSearchActivity search = Robolectric.buildActivity(BusinessSearchActivity.class, intent).setup().get();
        // Precondition: a dialog has been shown by now; otherwise getLatestDialog returns null and
        // this throws.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildCount());
    }
}
