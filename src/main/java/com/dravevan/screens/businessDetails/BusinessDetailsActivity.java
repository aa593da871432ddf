/*
 * Opens the business details screen. createIntent stores a Business in the intent under the
 * SELECTED_BUSINESS key, and onCreate reads it back and puts a BusinessDetailsFragment built from
 * it into the drawer's content frame, with up navigation turned on.
 */
package com.dravevan.screens.businessDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravevan.commons.util.AppUtils;
import com.dravevan.business.Business;
import com.dravevan.screens.base.DrawerActivity;

public class BusinessDetailsActivity extends DrawerActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when state is restored, because the fragment manager then brings back the
        // fragment it already holds.
        if (savedInstanceState == null) {
            final Business selectedBusiness = (Business) getIntent().getSerializableExtra("SELECTED_BUSINESS");
            AppUtils.replaceFragment(getSupportFragmentManager(), getContentFrameId(), BusinessDetailsFragment.newInstance(selectedBusiness), false);
        }
    }

    @Override
    public boolean usesUpNavigation() {
        return true;
    }

    public static Intent createIntent(Context context, Business selectedBusiness) {
        Intent intent = new Intent(context, BusinessDetailsActivity.class);
        intent.putExtra("SELECTED_BUSINESS", selectedBusiness);
        return intent;
    }
}
