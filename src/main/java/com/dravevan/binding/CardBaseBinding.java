/*
 * Abstract base for bindings whose layout is a card: holds the CardView passed in by the subclass
 * and the Category item that subclasses set and read while binding.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.category.Category;

public abstract class CardBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  protected Category item;

  protected CardBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }



}
