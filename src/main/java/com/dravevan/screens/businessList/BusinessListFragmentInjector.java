/*
 * Static setters that each assign one of the fragment's four package-private dependencies,
 * replacing any earlier value. Nothing here checks for null, and onDetach clears all four, so they
 * must be filled again before the fragment is created anew.
 */
package com.dravevan.screens.businessList;

import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.business.BusinessRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Fills the package-private fields; viewModel must be set before onCreate(Bundle) runs, because it
 * dereferences viewModel.
 */
public final class BusinessListFragmentInjector{
  public static void injectRepository(BusinessListFragment fragment, BusinessRepository repository){
    fragment.repository = repository;
  }

  public static void injectSchedulers(BusinessListFragment fragment, SchedulerProvider schedulers){
    fragment.schedulers = schedulers;
  }

  public static void injectViewModel(BusinessListFragment fragment, BusinessListViewModel viewModel){
    fragment.viewModel = viewModel;
  }

  public static void injectRxPermissions(BusinessListFragment fragment, RxPermissions rxPermissions){
    fragment.rxPermissions = rxPermissions;
  }
}
