/*
 * Holds a Category in an observable field, so bindings that read it are notified whenever it is
 * set.
 */
package com.dravevan.category;

import androidx.databinding.ObservableField;

import com.dravevan.commons.base.LifecycleDisposables;

public final class CategoryViewModel extends LifecycleDisposables {

    public final ObservableField<Category> category = new ObservableField<>();
}
