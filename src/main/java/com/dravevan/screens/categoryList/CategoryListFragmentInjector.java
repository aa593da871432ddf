/*
 * Static setters that assign CategoryListFragment's package-private scheduler, repository and view
 * model fields; onViewCreated and loadCategories dereference all three, so they must be set before
 * the view is created.
 */
package com.dravevan.screens.categoryList;

import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.category.CategoryListSource;
import com.dravevan.category.CategoryViewModel;

public final class CategoryListFragmentInjector {
    public static void setScheduler(CategoryListFragment instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }

    public static void setRepository(CategoryListFragment instance, CategoryListSource repository) {
        instance.repository = repository;
    }

    public static void setViewModel(CategoryListFragment instance, CategoryViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
