/*
 * Abstract binding base that holds a bold title text view and a protected NavGroup view model
 * slot; ExpandableCategoryBinding passes its title view up to it and fills viewModel.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.commons.views.HighTowerBoldTextView;
import com.dravevan.screens.base.NavGroup;

public abstract class BoldTitleBinding extends ViewDataBinding {
    public final HighTowerBoldTextView title;
    protected NavGroup viewModel;

    @SuppressWarnings({"unchecked", "deprecation"})
    protected BoldTitleBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , HighTowerBoldTextView title
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.title = title;
    }


}
