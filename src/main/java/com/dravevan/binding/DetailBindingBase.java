/*
 * Holds the views of a layout with two buttons, two image views and three text labels as public
 * final fields, so code using the binding reaches each view directly instead of looking it up. It
 * adds no variables, observation or rebinding of its own; those stay with the concrete
 * ViewDataBinding subclass, which looks the views up and hands them in.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatButton buttonOne;
    @NonNull
    public final AppCompatButton buttonTwo;
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final AppCompatTextView labelOne;
    @NonNull
    public final AppCompatTextView labelTwo;
    @NonNull
    public final AppCompatTextView labelThree;

    protected DetailBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                AppCompatButton buttonOne,
                                AppCompatButton buttonTwo,
                                AppCompatImageView imageOne,
                                AppCompatImageView imageTwo,
                                AppCompatTextView labelOne,
                                AppCompatTextView labelTwo,
                                AppCompatTextView labelThree) {
        super(bindingComponent, root, localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
}
