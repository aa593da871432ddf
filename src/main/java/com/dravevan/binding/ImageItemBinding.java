/*
 * Abstract binding for a Business item shown with an image view; subclasses implement setItem,
 * store the item in the protected field and bind it, as RoundedImageItemBinding does with the
 * title.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.business.Business;

public abstract class ImageItemBinding extends ViewDataBinding {
    public final AppCompatImageView image;
    protected Business item;

    @SuppressWarnings({"unchecked", "deprecation"})
    protected ImageItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AppCompatImageView image
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.image = image;
    }
    public abstract void setItem(Business item);

}
