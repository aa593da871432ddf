/*
 * Abstract binding base holding the Category that subclasses bind; CategoryNameBinding stores the
 * category here in setCategory and reads it back in executeBindings.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.category.Category;

public abstract class CategoryBaseBinding extends ViewDataBinding {
    protected Category category;

    @SuppressWarnings({"unchecked", "deprecation"})
    protected CategoryBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
    ) {
        super(bindingComponent, root_, localFieldCount);
    }


}
