/*
 * Robolectric tests of the dashboard's navigation drawer and of its back and toolbar handling.
 * openDashboard builds DashboardActivity and idles until the recycler view holds four tiles, so
 * every test starts from a filled screen. clickGroup then picks drawer rows by their shown text
 * and clicks them as a user would. The first test reads the rows, expands a category, follows the
 * contact row and clears the cache. The second checks that back closes the drawer before it
 * finishes the screen, and that a toolbar tap scrolls the content back up.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.screens.dashboard.DashboardActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class DrawerTest extends AppTestBase {

    private static DashboardActivity openDashboard() throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.recyclerView);
        // Four tiles is the sign that the dashboard has been filled; checking the drawer before
        // that could race the screen's own loading.
        idleUntil(() -> tiles.getChildCount() == 4);
        return activity;
    }

    private static void clickGroup(ExpandableListView list, String title) throws InterruptedException {
        // Only rows laid out as children are searched, and i serves as both position and id, which
        // holds only while the list is at its top; a row out of view ends in the AssertionError
        // below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                list.performItemClick(list.getChildAt(i), i, i);
                // The short idle lets the click's expansion or started action settle before the
                // caller reads the list or the started activities.
                idleFor(100);
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /**
     * The h800dp qualifier gives a screen tall enough for all nine groups plus expanded children
     * to be laid out, which clickGroup and texts rely on.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void listsTheGroupsInOrderAndExpandsACategory() throws Exception {
        DashboardActivity activity = openDashboard();
        List<String> rows = drawerTexts(activity);
        assertEquals(Arrays.asList("Home", "My Favorites", "Things To Do", "Dining", "Events", "St Augustine Map",
                "Rate us", "Contact us", "Clear app cache (0.0 MB)"), rows);

        ExpandableListView list = activity.findViewById(R.id.drawer_list_view);
        clickGroup(list, "Things To Do");
        List<String> expanded = texts(list);
        // Things To Do is the third row, at index 2, so once it is expanded its two children sit
        // at indexes 3 and 4, and Dining moves down.
        assertEquals(Arrays.asList("Walking Tours", "Museums"), expanded.subList(3, 5));

        clickGroup(list, "Contact us");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT; the scheme-specific part of that
        // intent's data is the bare address.
        assertEquals("feedback@cityguide.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());

        // Only the call's effect is wanted before the next click; the returned rows are dropped.
        drawerTexts(activity);
        // The label must match the shown text exactly, size included, because clickGroup looks for
        // the whole string.
        clickGroup(list, "Clear app cache (0.0 MB)");
        animate(activity);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.navigationView).getParent();
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.navigationView)));
    }

    @Test
    public void backClosesTheDrawerFirstAndAToolbarTapScrollsToTheTop() throws Exception {
        DashboardActivity activity = openDashboard();
        drawerTexts(activity);
        // With the drawer open, the first back only closes it, and the screen must stay.
        activity.onBackPressed();
        animate(activity);
        assertFalse(((DrawerLayout) activity.findViewById(R.id.navigationView).getParent()).isDrawerOpen(activity.findViewById(R.id.navigationView)));
        assertFalse(activity.isFinishing());

        // The scroll view is the recycler view's grandparent, so a change in layout nesting makes
        // this cast fail.
        NestedScrollView scroll = (NestedScrollView) activity.findViewById(R.id.recyclerView).getParent().getParent();
        scroll.scrollTo(0, 300);
        // Scrolling must really move the content; otherwise the toolbar check below would pass
        // without doing anything.
        assertTrue(scroll.getScrollY() > 0);
        activity.findViewById(R.id.toolbar).performClick();
        animate(activity);
        assertEquals(0, scroll.getScrollY());

        // With the drawer shut, a second back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
