package com.dravevan.screens.businessFavorites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravevan.commons.util.AppUtils;
import com.dravevan.di.ScreenComponent;
import com.dravevan.screens.base.DrawerActivity;

/**
 * This class represents an Activity related to the display of the list version of Business
 * Favorites.
 */
public class BusinessFavoritesListActivity extends DrawerActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // If no previous state exists, just initially show the list fragment.
    if (savedInstanceState == null) {
      // Without this guard a recreated activity would add a second list fragment over the one
      // restored from saved state.
      AppUtils.replaceFragment(getSupportFragmentManager(), getContentFrameId(),
          BusinessFavoritesFragment.newInstance(), false);
    }
  }

  @Override public void setComponent(ScreenComponent component) {
    component.inject(this);
  }

  /**
   * Static factory method for creating a new list intent for business favorites.
   *
   * @param frCon The context to use for the intent.
   * @return Returns a new list intent for business favorites.
   */
  public static Intent createIntent(final Context frCon) {
    return new Intent(frCon, BusinessFavoritesListActivity.class);
  }

  /**
   * Returning true opts this screen into up navigation as handled by DrawerActivity.
   */
  @Override public boolean usesUpNavigation() {
    return true;
  }
}
