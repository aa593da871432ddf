/*
 * Keeps the map screen's selected business in an observable field, which the fragment's binding
 * and pin read.
 */
package com.dravevan.screens.businessMap;

import androidx.databinding.ObservableField;

import com.dravevan.commons.base.LifecycleDisposables;
import com.dravevan.business.Business;

public final class BusinessMapViewModel extends LifecycleDisposables {

    public final ObservableField<Business> selectedBusiness = new ObservableField<>();
}
