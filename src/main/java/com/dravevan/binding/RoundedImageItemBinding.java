/*
 * Binds a Business item's title into a text view inside a rounded container, while the image view
 * is only located and exposed through the inherited image field. setItem registers the item as
 * observable slot 0 and marks bit 0x1, and the item's property changes return through
 * onFieldChange. executeBindings clears the dirty bits under the lock. If any of bits 0x1, 0x2 or
 * 0x4 is set, it writes getTitle to the title view.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dravevan.R;
import com.dravevan.commons.views.HighTowerRegularTextView;
import com.dravevan.commons.views.RoundedCornerLayout;
import com.dravevan.business.Business;

public class RoundedImageItemBinding extends ImageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id imageView is placed at bindings[2], which the private constructor casts
        // to the image view; indexes 0 and 1 are the tagged root container and the title.
        sViewsWithIds.put(R.id.imageView, 2);
    }
    // views
    private final RoundedCornerLayout roundedContainer;
    private final HighTowerRegularTextView title;

    @SuppressWarnings({"unchecked", "deprecation"})
    public RoundedImageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RoundedImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observable slot is used, for the item, even though three views are located in
        // the layout.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[2]
        );
        this.roundedContainer = (RoundedCornerLayout) bindings[0];
        this.roundedContainer.setTag(null);
        this.title = (HighTowerRegularTextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the first pass after construction writes the
                // title, which is null until an item is set.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setItem((Business) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(Business item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((Business) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(Business item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property id 4 from the item sets 0x2 and fieldId 0, meaning any change, sets 0x1.
            // Both fall in the 0x7 mask, so either one reruns the title write; other ids return
            // false and change nothing.
            case 4: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        Business item = this.item;
        
        long itemDirtyFlags = dirtyFlags & 0x7L;
        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
            }
        }
        if (itemDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
