/*
 * Tests the category screen, which lists a category's children from ApiServer. An ordinary child
 * opens the business list for that child, while the child of the Events category opens its link
 * instead.
 */
package com.dravevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.category.Category;
import com.dravevan.screens.businessList.BusinessListActivity;
import com.dravevan.screens.categoryList.CategoryListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CategoryListTest extends AppTestBase {

    /**
     * Builds a category with only tid and name set; the tests rely on tid to pick the served
     * children.
     */
    static Category category(String tid, String name) {
        Category category = new Category();
        category.setTid(tid);
        category.setName(name);
        return category;
    }

    /**
     * newIntent puts the category into the intent the activity is built with.
     */
    private CategoryListActivity open(Category category) throws Exception {
        Intent intent = CategoryListActivity.newIntent(RuntimeEnvironment.getApplication(), category);
        return Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheChildrenAndOpensTheirBusinessLists() throws Exception {
        CategoryListActivity activity = open(category("1", "Things To Do"));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> grid.getChildCount() == 2);
        // Each tile shows exactly one text, its child's name, so the grid's texts are the list of
        // names.
        assertEquals(Arrays.asList("Walking Tours", "Museums"), texts(grid));

        grid.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessListActivity.class.getName(), next.getComponent().getClassName());
        // The chosen child travels as the SELECTED_CATEGORY extra, with tid 11 for Walking Tours.
        assertEquals("11", ((Category) next.getSerializableExtra("SELECTED_CATEGORY")).getTid());
    }

    @Test
    public void anEventsChildOpensItsLink() throws Exception {
        CategoryListActivity activity = open(category("3", "Events"));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // The link does not start at once on the click, so the test idles until an activity start
        // appears.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://events.test/lights", next.getDataString());
    }
}
