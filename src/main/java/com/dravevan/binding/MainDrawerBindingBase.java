/*
 * Abstract base that exposes the main screen's content frame, drawer layout, expandable drawer
 * list, navigation view and toolbar as public final fields. A concrete ViewDataBinding looks the
 * views up and passes them to this constructor.
 */
package com.dravevan.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class MainDrawerBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ExpandableListView drawerListView;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final View toolbarDrawer;

    protected MainDrawerBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    FrameLayout contentFrame,
                                    DrawerLayout drawerLayout,
                                    ExpandableListView drawerListView,
                                    NavigationView navigationView,
                                    View toolbarDrawer) {
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.drawerListView = drawerListView;
        this.navigationView = navigationView;
        this.toolbarDrawer = toolbarDrawer;
    }
}
