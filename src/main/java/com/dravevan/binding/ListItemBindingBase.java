/*
 * Abstract base for a list row binding: it holds the title, spacer and subtitle views, and the
 * nullable viewModel that a subclass stores in setViewModel and reads back when it rebinds.
 */
package com.dravevan.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravevan.commons.views.HighTowerRegularTextView;

public abstract class ListItemBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final HighTowerRegularTextView titleView;
    @NonNull
    public final View spacer;
    @NonNull
    public final HighTowerRegularTextView subtitleView;

    // variables
    @Nullable
    protected com.dravevan.business.BusinessViewModel viewModel;

    /**
     * The views arrive already looked up by the subclass and are not checked; viewModel stays null
     * until setViewModel is called.
     */
    protected ListItemBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  HighTowerRegularTextView titleView,
                                  View spacer,
                                  HighTowerRegularTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.spacer = spacer;
        this.subtitleView = subtitleView;
    }

    /**
     * variables
     */
    public abstract void setViewModel(@Nullable com.dravevan.business.BusinessViewModel viewModel);
}
