/*
 * Binds a BusinessViewModel to a card holding a cover image, a second image, an image carousel and
 * a title, and sends card clicks to the view model. setItem, invalidateAll and onFieldChange only
 * set bits in dirtyFlags and request a rebind; executeBindings later takes and clears those bits
 * and updates only the views whose masks they touch. Two observables are watched, the item's
 * ObservableField of Business as local field 1 and the Business it holds as local field 0, and
 * both are re-registered on each pass with a pending change, so a replaced Business is followed.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synnapps.carouselview.CarouselView;
import com.dravevan.commons.binding.ViewBindings;
import com.dravevan.commons.views.HighTowerRegularTextView;
import com.dravevan.generated.callback.ClickCallback;
import com.dravevan.business.Business;
import com.dravevan.business.BusinessViewModel;

public class BusinessItemCardBinding extends BusinessItemBindingBase implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout itemContainer;
    private final SimpleDraweeView imageView;
    private final SimpleDraweeView secondImageView;
    private final CarouselView carousel;
    private final HighTowerRegularTextView titleText;
    // listeners
    private final View.OnClickListener mCallback1;
    // status bit flags
    private long dirtyFlags = -1;
    public BusinessItemCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BusinessItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the Business and local field 1 is its ObservableField, the same ids
        // used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
                , (CardView) bindings[1]
        );
        this.card.setTag(null);
        this.itemContainer = (ConstraintLayout) bindings[0];
        this.itemContainer.setTag(null);
        this.imageView = (SimpleDraweeView) bindings[2];
        this.imageView.setTag(null);
        this.secondImageView = (SimpleDraweeView) bindings[3];
        this.secondImageView.setTag(null);
        this.carousel = (CarouselView) bindings[4];
        this.carousel.setTag(null);
        this.titleText = (HighTowerRegularTextView) bindings[5];
        this.titleText.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // The click callback must exist before this full invalidate, because the first pass
        // attaches it to the card.
        this.invalidateAll();
    }
    /**
     * 0x80 is set only here and is in every mask of executeBindings, so a full invalidate rebinds
     * all views and is the only case that attaches the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x80L;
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
        if (29 == variableId) {
            setItem((BusinessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(BusinessViewModel Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBusiness((Business) object, fieldId);
            case 1 :
                return onChangeBusinessObservable((ObservableField<Business>) object, fieldId);
        }
        return false;
    }
    /**
     * Each Business property id gets its own bit: 0 to 0x1, 33 to 0x8, 14 to 0x10, 22 to 0x20 and
     * 4 to 0x40, and other ids are ignored. For example, id 14 sets only 0x10, which is in the
     * cover-image mask 0x97 but not in 0xaf, 0x8f or 0xc7, so only the two images reload.
     */
    private boolean onChangeBusiness(Business business, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new Business placed in the field arrives as id 0 and sets 0x2; ids 33 and 14 reuse the
     * bits that onChangeBusiness sets for them.
     */
    private boolean onChangeBusinessObservable(ObservableField<Business> businessObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change arriving mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BusinessViewModel item = this.item;
        boolean businessGetFavorite1 = false;
        Business business = null;
        boolean businessGetFavorite = false;
        java.lang.String businessGetTitle = null;
        java.lang.String businessGetCoverImage = null;

        if ((dirtyFlags & 0xffL) != 0) {
                ObservableField<Business> businessObservableGet = null;
                if (item != null) {
                    // read item.business
                    businessObservableGet = item.business;
                }
                updateRegistration(1, businessObservableGet);


                if (businessObservableGet != null) {
                    // read item.business.get()
                    business = businessObservableGet.get();
                }
                // The Business is registered after it is read, so one newly placed in the field is
                // watched from this pass on.
                updateRegistration(0, business);


                // 0xaf holds the bits that can alter the favourite state or the image list: 0x1,
                // 0x2, 0x4, 0x8, 0x20 and 0x80.
                if ((dirtyFlags & 0xafL) != 0) {
                    if (business != null) {
                        // read item.business.get().isFavorite()
                        businessGetFavorite = business.isFavorite();
                    }


                    if ((dirtyFlags & 0xafL) != 0) {
                        // 0x200 selects the image list for the carousel, 0x100 the empty string
                        if (businessGetFavorite) {
                            dirtyFlags |= 0x200L;
                        }
                        else {
                            dirtyFlags |= 0x100L;
                        }
                    }


                    // The cover image shows only for non-favourites, and the second image and
                    // carousel only for favourites; with no Business the favourite value stays
                    // false, so only the cover image shows.
                    if ((dirtyFlags & 0x8fL) != 0) {
                            businessGetFavorite1 = !businessGetFavorite;
                    }
                }
                // The title uses 0xc7, which is the shared bits 0x1, 0x2, 0x4 and 0x80 plus 0x40;
                // the cover image below uses the same shared bits plus 0x10.
                if ((dirtyFlags & 0xc7L) != 0 && business != null) {
                    // read item.business.get().getTitle()
                    businessGetTitle = business.getTitle();
                }
                if ((dirtyFlags & 0x97L) != 0 && business != null) {
                    // read item.business.get().getCoverImage()
                    businessGetCoverImage = business.getCoverImage();
                }
        }
        java.lang.String businessGetImages = (dirtyFlags & 0x200L) != 0 && business != null ? business.getImages() : null;
        // For a favourite with 0x8 pending, 0x200 is set and getImages reaches setCarouselImage;
        // for a non-favourite the carousel gets the empty string and is also hidden.
        if ((dirtyFlags & 0xafL) != 0) {
                if (!businessGetFavorite) {
                    businessGetImages = "";
                }
        }
        else {
                businessGetImages = null;
        }
        if ((dirtyFlags & 0x80L) != 0) {
                this.card.setOnClickListener(mCallback1);
            }
        if ((dirtyFlags & 0x8fL) != 0) {
                ViewBindings.setVisible(this.imageView, businessGetFavorite1);
                ViewBindings.setVisible(this.secondImageView, businessGetFavorite);
                ViewBindings.setVisible(this.carousel, businessGetFavorite);
            }
        if ((dirtyFlags & 0x97L) != 0) {
                // Both image views load the same cover image; the visibility set above decides
                // which one shows.
                ViewBindings.loadImage(this.imageView, businessGetCoverImage, (String) null);
                ViewBindings.loadImage(this.secondImageView, businessGetCoverImage, (String) null);
            }
        if ((dirtyFlags & 0xafL) != 0) {
                ViewBindings.setCarouselImage(this.carousel, businessGetImages);
            }
        if ((dirtyFlags & 0xc7L) != 0) {
                TextViewBindingAdapter.setText(this.titleText, businessGetTitle);
            }
    }
    // Listener Stub Implementations
    @Override
    public final void onClickCallback(int callbackId, View callbackArg0) {
        // The callback id and the clicked view are ignored; a click before any item is set does
        // nothing.
        BusinessViewModel item = this.item;
        boolean itemNonNull = (item) != (null);
        if (itemNonNull) {
            item.onClick();
        }
    }
}
