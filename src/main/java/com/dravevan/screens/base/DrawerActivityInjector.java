package com.dravevan.screens.base;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.business.BusinessRepository;
import com.dravevan.category.CategoryListSource;

public final class DrawerActivityInjector {
  public static void setBusinessRepository(DrawerActivity instance,
      CategoryListSource businessRepository) {
    instance.businessRepository = businessRepository;
  }

  public static void setSchedulers(DrawerActivity instance, SchedulerProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void setFavoritesRepository(DrawerActivity instance, BusinessRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  public static void setAnalytics(DrawerActivity instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
