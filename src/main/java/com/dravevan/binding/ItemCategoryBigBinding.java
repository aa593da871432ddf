/*
 * Binds a Category into a card layout, showing its thumbnail in a SimpleDraweeView and its name as
 * HTML text in a title view. The item is set through setItem or through setVariable with id 29. It
 * is registered as observable local field 0, so later property changes on it arrive in
 * onFieldChange and set their own dirty bit. executeBindings snapshots and clears the bits under
 * the lock, reads only the item properties whose bits are set, and updates only the views that
 * depend on them.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravevan.R;
import com.dravevan.commons.binding.ViewBindings;
import com.dravevan.commons.views.HighTowerRegularTextView;
import com.dravevan.category.Category;

public class ItemCategoryBigBinding extends CardBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id is placed at bindings[3], which the constructor hands to the base
        // class as the CardView.
        sViewsWithIds.put(R.id.item_category_big, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final SimpleDraweeView image;
    @NonNull
    private final HighTowerRegularTextView categoryTitle;

    /**
     * All bits are set at first, so hasPendingBindings is true until the first bind; invalidateAll
     * then narrows this to the full-refresh bit 0x8.
     */
    private long mDirtyFlags = -1L;

    public ItemCategoryBigBinding(@NonNull  DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCategoryBigBinding(@NonNull  DataBindingComponent bindingComponent,@SuppressWarnings("unused")  View root0,
            @NonNull Object[] bindings) {
        super(bindingComponent, root0, 1
                , (CardView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag once mapBindings has placed the view in bindings.
        this.rootLayout.setTag(null);
        this.image = (SimpleDraweeView) bindings[1];
        this.image.setTag(null);
        this.categoryTitle = (HighTowerRegularTextView) bindings[2];
        this.categoryTitle.setTag(null);

        setRootTag( root0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // 29 is the id of the bound item variable
        if (29 == variableId) {
            setItem((Category) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable Category Item) {
        // Moves the change listener from the previous item to this one; a null item just drops it.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected  boolean onFieldChange(int localFieldId, @Nullable  Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((Category) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(Category Item, int fieldId) {
        // 0: all properties, 25: image URL, 30: title
        if (fieldId == 0) {
            // An any-property change marks the item bit, which both the image mask and the title
            // mask include, so both views refresh.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock means a change that arrives after the snapshot stays
            // in mDirtyFlags for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String stringFromHTTimesTitleTimes = null;
        java.lang.String itemImageUrl = null;
        Category item = this.item;


        if ((dirtyFlags & 0xfL) != 0) {



                // 0xb is item, image URL and full refresh (0x1 | 0x2 | 0x8), so a title-only
                // change (0x4) skips this read. With a null item the URL stays null, and null is
                // still passed to loadImage.
                if ((dirtyFlags & 0xbL) != 0 && item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getThumbnail();
                }
                // 0xd is item, title and full refresh (0x1 | 0x4 | 0x8).
                if ((dirtyFlags & 0xdL) != 0 && item != null) {
                    // read item.title
                    stringFromHTTimesTitleTimes = item.getName();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            ViewBindings.loadImage(this.image, itemImageUrl, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindings.setHtmlText(this.categoryTitle, stringFromHTTimesTitleTimes
            );
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.imageUrl
        flag 2 (0x4L): item.title
        flag 3 (0x8L): null
    flag mapping end*/
}
