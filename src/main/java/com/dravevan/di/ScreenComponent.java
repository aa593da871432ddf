/*
 * Declares member injection for activities and fragments that need per-activity objects. Instances
 * come from AppComponent.screenComponent, one per ActivityModule, and each inject call fills the
 * given screen's fields in place.
 */
package com.dravevan.di;

import com.dravevan.screens.base.DrawerActivity;
import com.dravevan.screens.businessDetails.BusinessDetailsFragment;
import com.dravevan.screens.businessFavorites.BusinessFavoritesFragment;
import com.dravevan.screens.businessFavorites.BusinessFavoritesListActivity;
import com.dravevan.screens.businessList.BusinessListFragment;
import com.dravevan.screens.businessMap.BusinessMapFragment;
import com.dravevan.screens.businessSearch.BusinessSearchActivity;
import com.dravevan.screens.categoryList.CategoryListFragment;
import com.dravevan.screens.dashboard.DashboardActivity;
import com.dravevan.screens.dashboard.ParentCategoryListFragment;

public interface ScreenComponent {

    /**
     * Java picks the overload by the argument's static type at compile time, so any screen passed
     * as a DrawerActivity reference lands here and gets only the drawer fields.
     */
    void inject(DrawerActivity baseScreen);
    void inject(DashboardActivity dashboardActivity);
    void inject(ParentCategoryListFragment dashboardFragment);
    void inject(CategoryListFragment categoryListFragment);
    void inject(BusinessListFragment businessListFragment);
    void inject(BusinessDetailsFragment businessDetailsFragment);
    void inject(BusinessMapFragment businessMapFragment);
    void inject(BusinessFavoritesListActivity businessFavoritesListActivity);
    void inject(BusinessFavoritesFragment businessFavoriteListFragment);
    void inject(BusinessSearchActivity businessSearchActivity);


}
