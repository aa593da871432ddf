/*
 * Abstract base holding just a BusinessViewModel item for simple item bindings; it declares no
 * views or setter and passes the local field count to ViewDataBinding.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.business.BusinessViewModel;

public abstract class SimpleItemBindingBase extends ViewDataBinding {

    protected SimpleItemBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    protected BusinessViewModel item;
}
