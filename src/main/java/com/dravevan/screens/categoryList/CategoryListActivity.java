/*
 * Hosts one CategoryListFragment for the category passed to newIntent, in the drawer layout with
 * up navigation; the category travels as a serializable extra under the same key the fragment uses
 * for its arguments.
 */
package com.dravevan.screens.categoryList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravevan.commons.util.AppUtils;
import com.dravevan.category.Category;
import com.dravevan.screens.base.DrawerActivity;

public class CategoryListActivity extends DrawerActivity {
    public static Intent newIntent(Context context, Category category) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("SELECTED_CATEGORY", category);

        return intent;
    }

    @Override
    public boolean usesUpNavigation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself.
        if(savedInstanceState == null) {
            Category category = (Category) getIntent().getSerializableExtra("SELECTED_CATEGORY");
            AppUtils.replaceFragment(getSupportFragmentManager(), getContentFrameId(), CategoryListFragment.newInstance(category), false);
        }
    }
}
