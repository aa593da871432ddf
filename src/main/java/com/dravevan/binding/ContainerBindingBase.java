/*
 * Minimal abstract binding for the container layout; it only forwards the binding component, the
 * root view and the local field count to ViewDataBinding.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBindingBase extends ViewDataBinding {

    protected ContainerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
