/*
 * Static setters that assign ParentCategoryListFragment's package-private scheduler, repository
 * and view model fields, which loadCategories and onViewCreated read; with no repository set,
 * loadCategories restarts the dashboard.
 */
package com.dravevan.screens.dashboard;

import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.category.CategoryListSource;
import com.dravevan.category.CategoryViewModel;

public final class ParentCategoryListFragmentInjector {
    public static void setScheduler(ParentCategoryListFragment instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }

    public static void setRepository(ParentCategoryListFragment instance, CategoryListSource repository) {
        instance.repository = repository;
    }

    public static void setViewModel(ParentCategoryListFragment instance, CategoryViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
