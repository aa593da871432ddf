/*
 * Binds the main activity's drawer screen: it finds the drawer layout, content frame, navigation
 * view, drawer list, toolbar and a BlurLayout, and exposes the drawer views through the base class
 * without binding any data. No variable or observable is involved, so the dirty flag is set only
 * by invalidateAll, and executeBindings just clears it.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.blurview.BlurLayout;
import com.google.android.material.navigation.NavigationView;
import com.dravevan.R;

public class MainActivityBinding extends MainDrawerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    @NonNull
    private final BlurLayout blurLayout;
    // variables
    private long mDirtyFlags = -1L;

    static {
        // These four views are found by id and land in slots 2 to 5 of the bindings array; the
        // DrawerLayout at slot 0 and the BlurLayout at slot 1 come from their binding tags.
        sViewsWithIds.put(R.id.toolbar_drawer, 2);
        sViewsWithIds.put(R.id.content_frame, 3);
        sViewsWithIds.put(R.id.navigationView, 4);
        sViewsWithIds.put(R.id.drawer_list_view, 5);
    }

    public MainActivityBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots are reserved, since onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[3]
                , (DrawerLayout) bindings[0]
                , (ExpandableListView) bindings[5]
                , (NavigationView) bindings[4]
                , (View) bindings[2]
        );
        // The tags of the two tagged views are cleared once the views are held.
        this.drawerLayout.setTag(null);
        this.blurLayout = (BlurLayout) bindings[1];
        this.blurLayout.setTag(null);
        setRootTag(root);
        // invalidateAll
        invalidateAll();
    }

    /**
     * invalidateAll
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 only makes hasPendingBindings report true until the next
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * hasPendingBindings
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    /**
     * executeBindings
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the bits is the whole pass; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * variable
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) { boolean variableSet = true; return variableSet; }

    /**
     * field change
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object obj, int fieldId) { return false; }
}
