/*
 * Bindable state for the business list screen: the chosen category, the spotlight and featured
 * businesses kept apart from the main list, and the sort toggle.
 */
package com.dravevan.screens.businessList;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.dravevan.commons.base.LifecycleDisposables;
import com.dravevan.business.BusinessViewModel;
import com.dravevan.category.Category;

public final class BusinessListViewModel extends LifecycleDisposables{
  public final ObservableField<Category> selectedCategory = new ObservableField<>();
  /**
   * Spotlight entries sit at the front and featured ones after; the list is refilled on each load.
   */
  public final ObservableArrayList<BusinessViewModel> businesses = new ObservableArrayList<>();
  public final ObservableField<Category.CategoryFilter> sortOrder = new ObservableField<>(Category.CategoryFilter.FEATURED);
}
