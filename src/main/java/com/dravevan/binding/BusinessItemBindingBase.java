/*
 * Abstract base for data-binding classes of a card layout: a subclass constructor passes in the
 * CardView, which is exposed as card, and the subclass implements setItem for the
 * BusinessViewModel held in item.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.business.BusinessViewModel;

public abstract class BusinessItemBindingBase extends ViewDataBinding {

    protected BusinessItemBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , CardView card
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }

    public final CardView card;

    protected BusinessViewModel item;

  public abstract void setItem(BusinessViewModel ViewModel);
}
