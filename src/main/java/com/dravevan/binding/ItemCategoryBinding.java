/*
 * Binds a Category into a frame holding an image, an italic subtitle and a bold title. It picks
 * one of two image URLs and one of two title paddings by whether item.isSelected() is true.
 * setItem registers the item as observable local field 0, and onChangeItem turns each property
 * notification into one of six dirty bits. invalidateAll sets bit 0x40, which every mask in
 * executeBindings includes. executeBindings reads only the properties behind the set bits, records
 * the chosen image and padding branches as extra local bits 0x80 to 0x400, and then updates each
 * view whose mask matches.
 */
package com.dravevan.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravevan.R;
import com.dravevan.commons.binding.ViewBindings;
import com.dravevan.commons.views.HighTowerBoldTextView;
import com.dravevan.commons.views.HighTowerItalicTextView;
import com.dravevan.category.Category;

public class ItemCategoryBinding extends ItemBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout frame;
    @NonNull
    private final SimpleDraweeView image;
    @NonNull
    private final HighTowerItalicTextView subtitle;
    @NonNull
    private final HighTowerBoldTextView title;

    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x40.
     */
    private long mDirtyFlags = -1L;

    public ItemCategoryBinding(@NonNull  DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCategoryBinding(@NonNull  DataBindingComponent bindingComponent,@SuppressWarnings("unused")  View root0,
            @NonNull Object[] bindings) {
        // One observable local field, the item, tracked through updateRegistration slot 0.
        super(bindingComponent, root0, 1
                );
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.image = (SimpleDraweeView) bindings[1];
        this.image.setTag(null);
        this.subtitle = (HighTowerItalicTextView) bindings[2];
        this.subtitle.setTag(null);
        this.title = (HighTowerBoldTextView) bindings[3];
        this.title.setTag(null);

        setRootTag( root0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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

    @Override
    public void setItem(@Nullable Category Item) {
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
    /**
     * Maps each notified property id to the bit the flag mapping below lists for it; any other id
     * returns false and leaves the flags untouched.
     */
    private boolean onChangeItem(Category Item, int fieldId) {
        if (fieldId == 0) {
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
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            mDirtyFlags = 0;
        }
        float titlePadding = 0.0F;
        Category item = this.item;
        boolean itemHasSecondaryImage = false;
        java.lang.String itemImageUrl;
        java.lang.String itemSubtitle;
        java.lang.String itemTitle;

        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x4f is item, image URL, secondary-image flag, secondary URL and full refresh, each
            // of which can change the shown image or the padding. Example: if only the subtitle
            // changed (0x10), this block is skipped, itemImageUrl is null and the image view is
            // left alone.
            if ((dirtyFlags & 0x4fL) != 0) {
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getThumbnail();
                    // itemHasSecondaryImage stays false whenever this line does not run, including
                    // for a null item, which then gets size_10dp padding and a null image URL.
                    itemHasSecondaryImage = item.isSelected();
                }
                else {
                    itemImageUrl = null;
                }
                // 0x45 (item, secondary-image flag, full refresh) limits the padding work to
                // changes that can flip the isSelected result; a change to the secondary URL alone
                // (0x8) reloads the image but keeps the padding.
                if ((dirtyFlags & 0x45L) != 0) {
                    if (itemHasSecondaryImage) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // These bits mark which URL is shown; only 0x400 is read later, to decide whether
                // the secondary URL must be fetched.
                if ((dirtyFlags & 0x4fL) != 0) {
                    if (itemHasSecondaryImage) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x45L) != 0) {
                    Resources resources;
                    int dimenId;
                    if (itemHasSecondaryImage) {
                        resources = title.getResources();
                        dimenId = R.dimen.size_0;
                    }
                    else {
                        resources = title.getResources();
                        dimenId = R.dimen.size_10dp;
                    }
                    // Example: isSelected() true gives R.dimen.size_0 as padding and false gives
                    // R.dimen.size_10dp, both resolved through the title's resources.
                    titlePadding = resources.getDimension(dimenId);
                }
            }
            else {
                itemImageUrl = null;
            }
            // 0x51 is item, subtitle and full refresh; 0x61 is item, title and full refresh.
            itemSubtitle = (dirtyFlags & 0x51L) != 0 && item != null ? item.getDescription() : null;
            itemTitle = (dirtyFlags & 0x61L) != 0 && item != null ? item.getName() : null;
        }
        else {
            itemImageUrl = null;
            itemSubtitle = null;
            itemTitle = null;
        }
        // getImage() is called only when the secondary branch was chosen above, so unselected
        // items never read it.
        java.lang.String itemSecondaryImageUrl = (dirtyFlags & 0x400L) != 0 && item != null ? item.getImage() : null;
        long imageFlags = dirtyFlags & 0x4fL;
        // the secondary image replaces the main one when present; the main URL is passed along as well
        java.lang.String shownImageUrl = imageFlags != 0 ? itemHasSecondaryImage ? itemSecondaryImageUrl : itemImageUrl : null;
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only on a full refresh, since bit 0x40 is set by invalidateAll and by nothing
            // else shown, so the 3.0 ratio is applied per invalidate rather than on each item
            // change.
            ViewBindings.setHeightByRatio(this.frame, 3.0F);
        }
        if (imageFlags != 0) {

            ViewBindings.loadImage(this.image, shownImageUrl, itemImageUrl);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Padding is reapplied only when it was recomputed; otherwise titlePadding would still
            // hold the 0.0 default.
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.title, titlePadding);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            ViewBindings.setHtmlText(this.title, itemTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.imageUrl
        flag 2 (0x4L): item.hasSecondaryImage
        flag 3 (0x8L): item.secondaryImageUrl
        flag 4 (0x10L): item.subtitle
        flag 5 (0x20L): item.title
        flag 6 (0x40L): null
        flag 7 (0x80L): item.hasSecondaryImage ? size_0 : size_10dp
        flag 8 (0x100L): item.hasSecondaryImage ? size_0 : size_10dp
        flag 9 (0x200L): item.hasSecondaryImage ? secondaryImageUrl : imageUrl
        flag 10 (0x400L): item.hasSecondaryImage ? secondaryImageUrl : imageUrl
    flag mapping end*/
}
