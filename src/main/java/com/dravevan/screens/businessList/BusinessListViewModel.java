package com.dravevan.screens.businessList;

import androidx.databinding.k;
import androidx.databinding.m;

import com.dravevan.commons.base.LifecycleDisposables;
import com.dravevan.business.BusinessViewModel;
import com.dravevan.category.Category;

public final class BusinessListViewModel extends LifecycleDisposables{
  public final m<Category> selectedCategory = new m<>();
  /**
   * Featured and spotlight entries, spotlight first, cleared on each load.
   */
  public final k<BusinessViewModel> businesses = new k<>();
  /**
   * Starts as FEATURED, so the first toggle selects NEARBY.
   */
  public final m<Category.CategoryFilter> sortOrder = new m<>(Category.CategoryFilter.FEATURED);
}
