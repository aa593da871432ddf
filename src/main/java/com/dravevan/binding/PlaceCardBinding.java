/*
 * Binds a place card to a BusinessViewModel: a thumbnail from the cover image, the title, teaser,
 * hours, distance text with its visibility, a favorite heart, and a background that alternates
 * with viewModel.count. Observed fields and the Business itself raise bits in mDirtyFlags through
 * onFieldChange. executeBindings takes and clears those bits, reads each value only when a bit in
 * its mask is set, and writes just the views whose masks are hit. A full rebind, bit 0x800, also
 * sizes the thumbnail and attaches the heart's click listener, whose clicks reach onClickCallback.
 */
package com.dravevan.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dravevan.R;
import com.dravevan.commons.views.HighTowerRegularTextView;

public class PlaceCardBinding extends FrameItemBinding implements com.dravevan.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final SimpleDraweeView thumbnail;
    @NonNull
    private final HighTowerRegularTextView title;
    @NonNull
    private final AppCompatImageView favoriteIcon;
    @NonNull
    private final HighTowerRegularTextView addressText;
    @NonNull
    private final HighTowerRegularTextView hoursText;
    @NonNull
    private final HighTowerRegularTextView phoneText;
    // listeners
    @NonNull
    private final View.OnClickListener callback;
    // variables
    private long mDirtyFlags = -1L;

    static {
        // Slot 7 of the bindings array is found by R.id.space and passed to the base as its View;
        // slots 0 to 6 come from binding tags.
        sViewsWithIds.put(R.id.space, 7);
    }

    public PlaceCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PlaceCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed slots are reserved, one per onFieldChange case; the root FrameLayout at
        // slot 0 becomes content, whose background tracks the count.
        super(bindingComponent, root, 6
                , (View) bindings[7]
                , (FrameLayout) bindings[0]
        );
        this.thumbnail = (SimpleDraweeView) bindings[1];
        this.thumbnail.setTag(null);
        this.title = (HighTowerRegularTextView) bindings[2];
        this.title.setTag(null);
        this.favoriteIcon = (AppCompatImageView) bindings[3];
        this.favoriteIcon.setTag(null);
        this.addressText = (HighTowerRegularTextView) bindings[4];
        this.addressText.setTag(null);
        this.hoursText = (HighTowerRegularTextView) bindings[5];
        this.hoursText.setTag(null);
        this.phoneText = (HighTowerRegularTextView) bindings[6];
        this.phoneText.setTag(null);
        this.content.setTag(null);
        setRootTag(root);
        // listeners
        this.callback = new com.dravevan.generated.callback.ClickCallback(this, 1);
        // invalidateAll
        invalidateAll();
    }

    /**
     * invalidateAll
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is in every update mask below, so a full rebind rewrites all views and also
            // runs the one-time thumbnail sizing and listener set-up.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * hasPendingBindings
     */
    @Override
    public boolean hasPendingBindings() {
        // Pending while any bit is set; executeBindings zeroes them.
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    /**
     * variable
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 29 is accepted; other ids return false, and a value of the wrong type
        // for 29 throws ClassCastException on the cast.
        boolean variableSet = true;
        // 29 is the id of the viewModel variable
        if (29 == variableId) {
            setViewModel((com.dravevan.business.BusinessViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dravevan.business.BusinessViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x40 is in every update mask, so a new or null view model re-reads all values
            // and moves each registration. With null, the texts clear, busy and favorite become
            // false, and the count is treated as 0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * field change
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object obj, int fieldId) {
        // Slots follow the updateRegistration calls in executeBindings: 0 is viewModel.count, 1
        // viewModel.distanceText, 2 viewModel.busy, 3 the Business, 4 viewModel.business, 5
        // viewModel.favorite. A true return asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCount((androidx.databinding.ObservableInt) obj, fieldId);
            case 1:
                return onChangeViewModelTitle((androidx.databinding.ObservableField) obj, fieldId);
            case 2:
                return onChangeViewModelFlag((androidx.databinding.ObservableBoolean) obj, fieldId);
            case 3:
                return onChangeViewModelItem((com.dravevan.business.Business) obj, fieldId);
            case 4:
                return onChangeViewModelSelected((androidx.databinding.ObservableField) obj, fieldId);
            case 5:
                return onChangeViewModelFavorite((androidx.databinding.ObservableBoolean) obj, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x1 appears only in mask 0x841, so a count change recomputes and repaints the background
     * alone.
     */
    private boolean onChangeViewModelCount(androidx.databinding.ObservableInt viewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 gates only the phoneText text, which shows viewModel.distanceText.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 gates only the phoneText visibility.
     */
    private boolean onChangeViewModelFlag(androidx.databinding.ObservableBoolean viewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 (the whole Business) sets 0x8 and refreshes all four item views. Each named
     * property sets its own bit: 14 gives 0x80 for the thumbnail, 4 gives 0x100 for the title, 34
     * gives 0x200 for the address, and 27 gives 0x400 for the hours. Example: fieldId 27 gives
     * 0x400; of the item masks only 0xc58 contains it, so only hoursText is rewritten.
     */
    private boolean onChangeViewModelItem(com.dravevan.business.Business viewModelItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 means viewModel.business now holds another Business; all four item views refresh
     * and slot 3 moves to the new object.
     */
    private boolean onChangeViewModelSelected(androidx.databinding.ObservableField<com.dravevan.business.Business> viewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 appears only in mask 0x860, so a favorite change redraws the heart alone.
     */
    private boolean onChangeViewModelFavorite(androidx.databinding.ObservableBoolean viewModelFavorite, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * executeBindings
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change flagged during the view updates
            // sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravevan.business.BusinessViewModel viewModel = this.viewModel;
        String viewModelItemTitle;
        String viewModelItemPhoto;
        Drawable favoriteDrawable;
        int contentBackgroundColor;
        boolean viewModelBusy;
        String viewModelItemAddress;
        String viewModelDistanceText;
        String viewModelItemHours;
        // 0xfff covers bits 0x1 to 0x800; when none is set, every value keeps its default and no
        // view is written.
        if ((dirtyFlags & 0xfffL) != 0) {
            long countFlags = dirtyFlags & 0x841L;
            if (countFlags != 0) {
                androidx.databinding.ObservableInt viewModelCount = null;
                if (viewModel != null) {
                    viewModelCount = viewModel.count;
                }
                // Slot 0 now follows the current count field, or none when the view model is null.
                updateRegistration(0, viewModelCount);

                // an even count uses the yellow background
                boolean viewModelCountEven = (viewModelCount != null ? viewModelCount.get() : 0) % 2 == 0;
                if (countFlags != 0) {
                    if (viewModelCountEven) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // A missing count is treated as 0, which is even. Count 3 gives 3 % 2 = 1 and
                // white, and -3 gives -1, also white.
                contentBackgroundColor = getColorFromResource(this.content, viewModelCountEven ? R.color.colorYellow : R.color.white);
            } else {
                contentBackgroundColor = 0;
            }

            if ((dirtyFlags & 0x842L) != 0) {
                androidx.databinding.ObservableField<String> viewModelDistanceTextField = null;
                if (viewModel != null) {
                    viewModelDistanceTextField = viewModel.distanceText;
                }
                updateRegistration(1, viewModelDistanceTextField);

                if (viewModelDistanceTextField != null) {
                    viewModelDistanceText = viewModelDistanceTextField.get();
                } else {
                    viewModelDistanceText = null;
                }
            } else {
                viewModelDistanceText = null;
            }

            if ((dirtyFlags & 0x844L) != 0) {
                androidx.databinding.ObservableBoolean viewModelBusyField = null;
                if (viewModel != null) {
                    viewModelBusyField = viewModel.busy;
                }
                updateRegistration(2, viewModelBusyField);

                if (viewModelBusyField != null) {
                    viewModelBusy = viewModelBusyField.get();
                } else {
                    viewModelBusy = false;
                }
            } else {
                viewModelBusy = false;
            }

            // 0xfd8 is the union of the four item masks 0x958, 0xc58, 0xa58 and 0x8d8, so the
            // Business is read once for all of them.
            if ((dirtyFlags & 0xfd8L) != 0) {
                androidx.databinding.ObservableField<com.dravevan.business.Business> viewModelBusiness = null;
                if (viewModel != null) {
                    viewModelBusiness = viewModel.business;
                }
                updateRegistration(4, viewModelBusiness);

                com.dravevan.business.Business viewModelItem = null;
                if (viewModelBusiness != null) {
                    viewModelItem = viewModelBusiness.get();
                }
                // Slot 3 follows whichever Business is current; when the field or its value is
                // null, it is unregistered and all four item values stay null.
                updateRegistration(3, viewModelItem);

                if ((dirtyFlags & 0x958L) != 0 && viewModelItem != null) {
                    // read viewModel.item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                } else {
                    viewModelItemTitle = null;
                }
                // Hours are read under mask 0xc58, the only item mask that holds bit 0x400.
                if ((dirtyFlags & 0xc58L) != 0 && viewModelItem != null) {
                    viewModelItemHours = viewModelItem.getHours();
                } else {
                    viewModelItemHours = null;
                }
                if ((dirtyFlags & 0xa58L) != 0 && viewModelItem != null) {
                    viewModelItemAddress = viewModelItem.getTeaser();
                } else {
                    viewModelItemAddress = null;
                }
                if ((dirtyFlags & 0x8d8L) != 0 && viewModelItem != null) {
                    // read viewModel.item.photoURL
                    viewModelItemPhoto = viewModelItem.getCoverImage();
                } else {
                    viewModelItemPhoto = null;
                }
            } else {
                viewModelItemPhoto = null;
                viewModelItemTitle = null;
                viewModelItemHours = null;
                viewModelItemAddress = null;
            }

            long favoriteFlags = dirtyFlags & 0x860L;
            if (favoriteFlags != 0) {
                androidx.databinding.ObservableBoolean viewModelFavoriteField = null;
                if (viewModel != null) {
                    // read viewModel.favorite
                    viewModelFavoriteField = viewModel.favorite;
                }
                updateRegistration(5, viewModelFavoriteField);

                boolean viewModelFavorite;
                if (viewModelFavoriteField != null) {
                    viewModelFavorite = viewModelFavoriteField.get();
                } else {
                    viewModelFavorite = false;
                }
                if (favoriteFlags != 0) {
                    if (viewModelFavorite) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // heart_filled is used when favorite is true, and heart_empty when it is false or
                // when the field or view model is null.
                favoriteDrawable = getDrawableFromResource(this.favoriteIcon, viewModelFavorite ? R.drawable.heart_filled : R.drawable.heart_empty);
            } else {
                favoriteDrawable = null;
            }
        } else {
            favoriteDrawable = null;
            viewModelItemAddress = null;
            viewModelItemHours = null;
            viewModelDistanceText = null;
            viewModelItemPhoto = null;
            viewModelBusy = false;
            viewModelItemTitle = null;
            contentBackgroundColor = 0;
        }

        // These two steps run only on a full rebind: 3.0F is passed to
        // ViewBindings.setWidthFromParent for the thumbnail, and the heart gets the one callback
        // created in the constructor.
        if ((dirtyFlags & 0x800L) != 0) {
            com.dravevan.commons.binding.ViewBindings.setWidthFromParent(this.thumbnail, 3.0F);
            this.favoriteIcon.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x8d8L) != 0) {
            // A null cover image reaches loadImage as is; the third argument is null on every call
            // here.
            com.dravevan.commons.binding.ViewBindings.loadImage(this.thumbnail, viewModelItemPhoto, (String) null);
        }
        if ((dirtyFlags & 0x958L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelItemTitle);
        }
        if ((dirtyFlags & 0x860L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, favoriteDrawable);
        }
        if ((dirtyFlags & 0xa58L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, viewModelItemAddress);
        }
        if ((dirtyFlags & 0xc58L) != 0) {
            TextViewBindingAdapter.setText(this.hoursText, viewModelItemHours);
        }
        if ((dirtyFlags & 0x842L) != 0) {
            // phoneText shows viewModel.distanceText, not an item value.
            TextViewBindingAdapter.setText(this.phoneText, viewModelDistanceText);
        }
        if ((dirtyFlags & 0x844L) != 0) {
            com.dravevan.commons.binding.ViewBindings.setVisible(this.phoneText, viewModelBusy);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            // The resolved color is wrapped as a drawable for the background;
            // contentBackgroundColor is 0 only when this branch is skipped.
            ViewBindingAdapter.setBackground(this.content, Converters.convertColorToDrawable(contentBackgroundColor));
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClickCallback(int ObjectId, View v) {
        // Reading the field once means the check and the call use the same view model; a click
        // with no view model does nothing, and ObjectId is not examined since only callback id 1
        // exists.
        com.dravevan.business.BusinessViewModel viewModel = this.viewModel;

        // viewModel != null
        if (viewModel != null) {
            viewModel.toggleFavorite();
        }
    }
}
