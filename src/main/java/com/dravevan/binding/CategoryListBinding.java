/*
 * Abstract binding for a category list screen that exposes its scroll view, recycler view and
 * search box as public final fields, so callers can attach adapters and listeners directly. It
 * registers no variables of its own.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.commons.views.HighTowerRegularEditText;

public abstract class CategoryListBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final HighTowerRegularEditText searchBox;

    @SuppressWarnings({"unchecked", "deprecation"})
    protected CategoryListBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , NestedScrollView scrollView
        , RecyclerView recyclerView
        , HighTowerRegularEditText searchBox
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.searchBox = searchBox;
    }


}
