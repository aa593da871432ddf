/*
 * Static setters assign the fragment's package-private dependency fields, one setter per field,
 * without needing a constructor.
 */
package com.dravevan.screens.businessDetails;

import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.business.BusinessRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

public final class BusinessDetailsInjector {

    public static void injectBusinessRepository(
            final BusinessDetailsFragment fragment,
            final BusinessRepository businessRepository
    ) {
        fragment.businessRepository = businessRepository;
    }

    public static void injectViewModel(final BusinessDetailsFragment fragment, final BusinessDetailsViewModel viewModel) {
        fragment.viewModel = viewModel;
    }

    public static void injectPermissionManager(final BusinessDetailsFragment fragment, final RxPermissions manager) {
        fragment.permissionManager = manager;
    }

    /**
     * The scheduler provider chooses the threads for the repository reload in loadBusiness.
     */
    public static void injectSchedulers(final BusinessDetailsFragment fragment, final SchedulerProvider schedulers) {
        fragment.schedulers = schedulers;
    }

}
