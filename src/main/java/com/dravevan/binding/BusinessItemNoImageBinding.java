/*
 * Binds one business view model into a single BusinessItemNoImageView by handing the whole model
 * to BusinessItemBindingAdapter.bindBusiness. setBusiness, also reached through setVariable with
 * id 29, stores the model, marks a dirty bit and requests a rebind. executeBindings later
 * snapshots and clears the bits and pushes the model to the view. The model is never registered
 * for change callbacks, so only replacing it triggers a rebind; changes inside it do not.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dravevan.business.BusinessViewModel;
import com.dravevan.screens.BusinessItemBindingAdapter;
import com.dravevan.screens.views.BusinessItemNoImageView;

public class BusinessItemNoImageBinding extends SimpleItemBindingBase {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull

    private final BusinessItemNoImageView businessItem;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public BusinessItemNoImageBinding(@NonNull  DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one bound view, which becomes bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BusinessItemNoImageBinding(@NonNull  DataBindingComponent bindingComponent,@SuppressWarnings("unused")  View root0,
            @NonNull Object[] bindings) {
        // Zero observable local fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root0, 0
                );
        this.businessItem = (BusinessItemNoImageView) bindings[0];
        this.businessItem.setTag(null);

        setRootTag( root0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;
        // 29 is the id of the bound business variable
        if (29 == variableId) {
            setBusiness((BusinessViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBusiness(@Nullable BusinessViewModel Business) {
        this.item = Business;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected  boolean onFieldChange(int localFieldId, @Nullable  Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BusinessViewModel business = item;

        // 0x3 covers both the business bit and the invalidate bit, so a new model or a full
        // invalidate each reach the adapter; with a null model, null is passed through.
        if ((dirtyFlags & 0x3L) != 0) {

            BusinessItemBindingAdapter.bindBusiness(businessItem, business);
        }
    }
    /* flag mapping
        flag 0 (0x1L): business
        flag 1 (0x2L): null
    flag mapping end*/
}
