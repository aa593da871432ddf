/*
 * Declares the views and view-model slot for the business-list binding, including a nested
 * ItemBaseBinding for the header. A subclass supplies the views and implements setViewModel.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.screens.businessList.BusinessListViewModel;

public abstract class BusinessListBinding extends ViewDataBinding {

    public final ItemBaseBinding headerBinding;
    public final RecyclerView recyclerView;
    public final CardView topCard;
    public final CardView bottomCard;
    public final NestedScrollView scrollView;
    /**
     * Null until setViewModel is called.
     */
    protected BusinessListViewModel viewModel;

    protected BusinessListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ItemBaseBinding headerBinding, NestedScrollView scrollView,
                                  RecyclerView recyclerView, CardView topCard, CardView bottomCard) {
        super(bindingComponent, root, localFieldCount);
        this.headerBinding = headerBinding;
        // Registering the header as a contained binding makes its pending bindings run as part of
        // this binding's pass.
        setContainedBinding(this.headerBinding);
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
    }

    public abstract void setViewModel(BusinessListViewModel viewModel);

}
