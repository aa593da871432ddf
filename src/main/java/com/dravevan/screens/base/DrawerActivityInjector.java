/*
 * Static setters that assign each of DrawerActivity's four injected fields on a given instance;
 * they can do so because those fields are package-private and this class shares their package.
 * setBusinessRepository fills the favoritesRepository field that onCreate uses for the favorites
 * count.
 */
package com.dravevan.screens.base;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.business.BusinessRepository;
import com.dravevan.category.CategoryListSource;

public final class DrawerActivityInjector {
  public static void setCategoryListSource(DrawerActivity instance,
      CategoryListSource categoryListSource) {
    instance.categoryListSource = categoryListSource;
  }

  public static void setSchedulers(DrawerActivity instance, SchedulerProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void setBusinessRepository(DrawerActivity instance, BusinessRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  public static void setAnalytics(DrawerActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
