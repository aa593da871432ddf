/*
 * Abstract binding for an item frame made of a header view and a FrameLayout content area. It
 * holds a BusinessViewModel that each subclass must accept through setViewModel and bind into
 * these views.
 */
package com.dravevan.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.business.BusinessViewModel;

public abstract class FrameItemBinding extends ViewDataBinding {
    public final View header;
    public final FrameLayout content;
    protected BusinessViewModel viewModel;

    @SuppressWarnings({"unchecked", "deprecation"})
    protected FrameItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , View header
        , FrameLayout content
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.header = header;
        this.content = content;
    }
    public abstract void setViewModel(BusinessViewModel viewModel);

}
