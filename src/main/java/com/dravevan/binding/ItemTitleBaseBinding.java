/*
 * Abstract base for item bindings with a FrameLayout frame and a HighTowerRegularTextView title.
 * It stores both views as public final fields, taken from the subclass constructor, together with
 * the Category item that subclasses bind.
 */
package com.dravevan.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.commons.views.HighTowerRegularTextView;
import com.dravevan.category.Category;

public abstract class ItemTitleBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final HighTowerRegularTextView title;

  protected Category item;

  protected ItemTitleBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frame, HighTowerRegularTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.title = title;
  }



}
