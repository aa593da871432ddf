/*
 * Hosts the business list for one category inside the drawer layout, with up navigation.
 * createIntent stores the category under "SELECTED_CATEGORY", and onCreate reads it back under
 * that same key and passes it to BusinessListFragment.newInstance.
 */
package com.dravevan.screens.businessList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravevan.commons.util.AppUtils;
import com.dravevan.category.Category;
import com.dravevan.screens.base.DrawerActivity;

public class BusinessListActivity extends DrawerActivity{

  @Override public boolean usesUpNavigation(){
    return true;
  }

  @Override protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // Skipped when state is being restored, since the fragment manager brings back the fragment
    // added on the first start.
    if(savedInstanceState == null){
      final Category category = (Category) getIntent().getSerializableExtra("SELECTED_CATEGORY");
      AppUtils.replaceFragment(getSupportFragmentManager(), getContentFrameId(), BusinessListFragment.newInstance(category), false);
    }
  }

  public static Intent createIntent(Context context, Category category){
    final Intent intent = new Intent(context, BusinessListActivity.class);
    intent.putExtra("SELECTED_CATEGORY", category);
    return intent;
  }
}
