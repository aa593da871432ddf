/*
 * Binds a BusinessViewModel to a single custom view by handing the item to
 * BusinessItemBindingAdapter.bind, which does all of the view work. No observable is watched, so a
 * rebind happens only after setItem or invalidateAll; property changes inside the item do not
 * trigger one here.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.business.BusinessViewModel;
import com.dravevan.screens.BusinessItemBindingAdapter;
import com.dravevan.screens.views.BusinessItemWithImageView;

public class BusinessItemWithImageBinding extends ItemWithImageBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final BusinessItemWithImageView businessItem;
    // status bit flags
    private long dirtyFlags = -1;
    /**
     * The layout maps to exactly one view, which is read at index 0 below.
     */
    public BusinessItemWithImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BusinessItemWithImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, matching onFieldChange, which rejects every change.
        super(bindingComponent, root, 0
        );
        this.businessItem = (BusinessItemWithImageView) bindings[0];
        this.businessItem.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidate and 0x1 a new item; the constructor calls this,
                // so the first pass binds even before any item is set, passing null to the
                // adapter.
                this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 29 is accepted, as the item.
        if (29 == variableId) {
            setItem((BusinessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(BusinessViewModel Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BusinessViewModel item = this.item;
        // 0x3 covers both bits, so either event rebinds the whole view through the adapter.
        if ((dirtyFlags & 0x3L) != 0) {
                BusinessItemBindingAdapter.bind(this.businessItem, item);
            }
    }
}
