/*
 * Opens the map screen for one business: createIntent puts the Business into the intent under
 * "SELECTED_BUSINESS", and onCreate reads it back and places a BusinessMapFragment built from it
 * into the drawer layout's content frame, with up navigation turned on.
 */
package com.dravevan.screens.businessMap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravevan.commons.util.AppUtils;
import com.dravevan.business.Business;
import com.dravevan.screens.base.DrawerActivity;

public class BusinessMapActivity extends DrawerActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment itself.
        if (savedInstanceState == null) {
            Business business = (Business) getIntent().getSerializableExtra("SELECTED_BUSINESS");
            BusinessMapFragment fragment = BusinessMapFragment.newInstance(business);
            AppUtils.replaceFragment(getSupportFragmentManager(), getContentFrameId(), fragment, false);
        }
    }

    @Override public boolean usesUpNavigation() {
        return true;
    }

    public static Intent createIntent(Context context, Business business) {
        Intent intent = new Intent(context, BusinessMapActivity.class);
        intent.putExtra("SELECTED_BUSINESS", business);
        return intent;
    }
}
