/*
 * Abstract base that only holds the BusinessViewModel item for image item bindings; subclasses
 * declare their own setter and views and pass the local field count straight through.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.business.BusinessViewModel;

public abstract class ItemWithImageBindingBase extends ViewDataBinding {

    protected ItemWithImageBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    protected BusinessViewModel item;
}
