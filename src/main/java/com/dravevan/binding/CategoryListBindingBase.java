/*
 * Abstract base for a category list layout binding, exposing a header taken from an included
 * layout binding, a nested scroll view and a recycler view; subclasses supply setViewModel for the
 * stored CategoryViewModel.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.category.CategoryViewModel;

public abstract class CategoryListBindingBase extends ViewDataBinding {

    protected CategoryListBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ItemBaseBinding categoryHeader
            , NestedScrollView scrollView
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryHeader = categoryHeader;
        // Registering the header as a contained binding lets this binding carry out the header's
        // pending bindings along with its own.
        this.setContainedBinding(this.categoryHeader);
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }

    public final ItemBaseBinding categoryHeader;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    protected CategoryViewModel viewModel;

  public abstract void setViewModel(CategoryViewModel ViewModel);
}
