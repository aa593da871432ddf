package com.dravevan.screens.businessFavorites;

import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.business.BusinessRepository;
import com.dravevan.screens.businessList.BusinessListViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * This class provides a simple interface by which to inject dependencies.
 */
public final class BusinessFavoritesInjector {

  /**
   * The fields are package-private, so this class in the same package can assign them directly.
   */
  public static void injectRepository(
      BusinessFavoritesFragment target, BusinessRepository businessRepository) {
    target.repository = businessRepository;
  }

  public static void injectSchedulers(
      BusinessFavoritesFragment target, SchedulerProvider schedulers) {
    target.schedulers = schedulers;
  }

  public static void injectViewModel(
      BusinessFavoritesFragment target, BusinessListViewModel viewModel) {
    target.viewModel = viewModel;
  }

  /**
   * Sets the permission manager, which the view setup reads before requesting location permission.
   */
  public static void injectRxPermissions(
      BusinessFavoritesFragment target, RxPermissions permissionManager) {
    target.permissionManager = permissionManager;
  }
}
