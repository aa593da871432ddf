/*
 * Binds the search screen's root LinearLayout, query edit text, nested scroll view and recycler
 * view, passing the latter three to the base constructor without binding any data. There are no
 * variables or observed fields, so invalidateAll sets one bit and executeBindings only clears it.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.R;
import com.dravevan.commons.views.HighTowerRegularEditText;

public class SearchBinding extends CategoryListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    static {
        // All three views are found by id into slots 1 to 3; slot 0, the root LinearLayout, comes
        // from its binding tag.
        sViewsWithIds.put(R.id.searchQueryEditText, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    public SearchBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed slots are reserved, matching an onFieldChange that returns false.
        super(bindingComponent, root, 0
                , (NestedScrollView) bindings[2]
                , (RecyclerView) bindings[3]
                , (HighTowerRegularEditText) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Its tag is cleared once the view is held, like any tagged view.
        this.rootLayout.setTag(null);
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
            // The lone bit 0x1 just keeps hasPendingBindings true until the next pass.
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
            // No view is written after the reset; the pass only clears the pending bit.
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
