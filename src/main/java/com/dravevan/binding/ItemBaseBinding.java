/*
 * Abstract base for item bindings that keeps the bound Category in a field and requires each
 * subclass to supply setItem to assign it.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.category.Category;

public abstract class ItemBaseBinding extends ViewDataBinding {
  protected Category item;

  protected ItemBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Category item);
}
