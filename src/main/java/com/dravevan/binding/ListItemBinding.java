/*
 * Binds one list row to a BusinessViewModel: a title, teaser text, distance text with its
 * visibility, and a heart icon that shows and toggles the favorite state. Observed fields report
 * changes through onFieldChange, which only sets bits in mDirtyFlags. The rebind that follows runs
 * executeBindings, which takes and clears the bits and rewrites only the views whose masks they
 * hit. Both viewModel.business and the Business it holds are observed, so swapping the business or
 * changing one of its properties refreshes the text. Clicks on the heart come back through
 * onClickCallback.
 */
package com.dravevan.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dravevan.R;
import com.dravevan.commons.views.HighTowerRegularTextView;

public class ListItemBinding extends ListItemBindingBase implements com.dravevan.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final HighTowerRegularTextView detailText;
    @NonNull
    private final AppCompatImageView favoriteIcon;
    @NonNull
    private final LinearLayout container;
    // listeners
    @NonNull
    private final View.OnClickListener callback;
    // variables
    private long mDirtyFlags = -1L;

    static {
        // Slot 5 of the bindings array is filled by looking up R.id.space; slots 0 to 4 come from
        // the views' binding tags.
        sViewsWithIds.put(R.id.space, 5);
    }

    public ListItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Five observed slots are reserved, one per onFieldChange case: distance text, busy flag,
     * Business item, business field and favorite flag.
     */
    private ListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (HighTowerRegularTextView) bindings[1]
                , (View) bindings[5]
                , (HighTowerRegularTextView) bindings[3]
        );
        this.titleView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.favoriteIcon = (AppCompatImageView) bindings[2];
        this.favoriteIcon.setTag(null);
        this.detailText = (HighTowerRegularTextView) bindings[4];
        this.detailText.setTag(null);
        this.subtitleView.setTag(null);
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
            // Bit 0x100 stands for a full rebind: every view-update mask in executeBindings
            // includes it, so the next pass rewrites all views and attaches the click listener. It
            // replaces the -1L start value rather than adding to it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * hasPendingBindings
     */
    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set; executeBindings resets the bits to zero, so this turns
        // false after a pass until something changes again.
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
        // Any other id returns false, so the caller knows this layout has no such variable; a
        // value of the wrong type for id 29 fails the cast with ClassCastException.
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
            // Bit 0x20 is in every update mask, so a new or null view model makes all values be
            // read again and moves each observer onto the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * field change
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object obj, int fieldId) {
        // Slots follow the updateRegistration calls in executeBindings: 0 is
        // viewModel.distanceText, 1 viewModel.busy, 2 the Business itself, 3 viewModel.business, 4
        // viewModel.favorite. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((androidx.databinding.ObservableField) obj, fieldId);
            case 1:
                return onChangeViewModelFlag((androidx.databinding.ObservableBoolean) obj, fieldId);
            case 2:
                return onChangeViewModelItem((com.dravevan.business.Business) obj, fieldId);
            case 3:
                return onChangeViewModelSelected((androidx.databinding.ObservableField) obj, fieldId);
            case 4:
                return onChangeViewModelFavorite((androidx.databinding.ObservableBoolean) obj, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the whole observable changed, which is what an ObservableField reports on
     * set; bit 0x1 gates only the detailText text.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag(androidx.databinding.ObservableBoolean viewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The Business itself is observed, so its property changes arrive here. fieldId 0 (all
     * properties) sets 0x4 and refreshes both texts, 4 sets 0x40 for the title alone, and 34 sets
     * 0x80 for the subtitle alone. Example: fieldId 34 gives 0x80; 0x80 & 0x16c is 0 and 0x80 &
     * 0x1ac is 0x80, so only subtitleView is set again.
     */
    private boolean onChangeViewModelItem(com.dravevan.business.Business viewModelItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 means viewModel.business now holds another Business, so both texts are read again
     * and slot 2 moves to the new object.
     */
    private boolean onChangeViewModelSelected(androidx.databinding.ObservableField<com.dravevan.business.Business> viewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 appears only in mask 0x130, so a favorite change redraws the heart and nothing
     * else.
     */
    private boolean onChangeViewModelFavorite(androidx.databinding.ObservableBoolean viewModelFavorite, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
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
            // Copying and clearing under the lock means a change flagged while the views are being
            // updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravevan.business.BusinessViewModel viewModel = this.viewModel;
        String viewModelDistanceText;
        boolean viewModelBusy;
        String viewModelItemTitle;
        String viewModelItemAddress;
        Drawable favoriteDrawable;
        // 0x1ff covers bits 0x1 to 0x100, and every mask below is inside it; with none set, all
        // values keep their defaults and no view is written.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x121L) != 0) {
                androidx.databinding.ObservableField<String> viewModelDistanceTextField = null;
                if (viewModel != null) {
                    viewModelDistanceTextField = viewModel.distanceText;
                }
                // Moves the slot 0 listener onto the current distance field, or drops it when the
                // view model is null, so later sets reach onFieldChange.
                updateRegistration(0, viewModelDistanceTextField);

                if (viewModelDistanceTextField != null) {
                    viewModelDistanceText = viewModelDistanceTextField.get();
                } else {
                    viewModelDistanceText = null;
                }
            } else {
                viewModelDistanceText = null;
            }

            if ((dirtyFlags & 0x122L) != 0) {
                androidx.databinding.ObservableBoolean viewModelBusyField = null;
                if (viewModel != null) {
                    viewModelBusyField = viewModel.busy;
                }
                updateRegistration(1, viewModelBusyField);

                if (viewModelBusyField != null) {
                    viewModelBusy = viewModelBusyField.get();
                } else {
                    viewModelBusy = false;
                }
            } else {
                viewModelBusy = false;
            }

            // 0x1ec is the union of the title mask 0x16c and the subtitle mask 0x1ac, so the
            // Business is read once for both.
            if ((dirtyFlags & 0x1ecL) != 0) {
                androidx.databinding.ObservableField<com.dravevan.business.Business> viewModelBusiness = null;
                if (viewModel != null) {
                    viewModelBusiness = viewModel.business;
                }
                updateRegistration(3, viewModelBusiness);

                com.dravevan.business.Business viewModelItem = null;
                if (viewModelBusiness != null) {
                    viewModelItem = viewModelBusiness.get();
                }
                // Slot 2 follows whichever Business is current; a null business field or null
                // value leaves it unregistered and both texts null.
                updateRegistration(2, viewModelItem);

                if ((dirtyFlags & 0x16cL) != 0 && viewModelItem != null) {
                    // read viewModel.item.title
                    viewModelItemTitle = viewModelItem.getTitle();
                } else {
                    viewModelItemTitle = null;
                }
                if ((dirtyFlags & 0x1acL) != 0 && viewModelItem != null) {
                    // read viewModel.item.address
                    viewModelItemAddress = viewModelItem.getTeaser();
                } else {
                    viewModelItemAddress = null;
                }
            } else {
                viewModelItemAddress = null;
                viewModelItemTitle = null;
            }

            long favoriteFlags = dirtyFlags & 0x130L;
            if (favoriteFlags != 0) {
                androidx.databinding.ObservableBoolean viewModelFavorite = null;
                if (viewModel != null) {
                    // read viewModel.favorite
                    viewModelFavorite = viewModel.favorite;
                }
                updateRegistration(4, viewModelFavorite);

                boolean viewModelFavoriteValue;
                if (viewModelFavorite != null) {
                    // read viewModel.favorite.get()
                    viewModelFavoriteValue = viewModelFavorite.get();
                } else {
                    viewModelFavoriteValue = false;
                }
                if (favoriteFlags != 0) {
                    if (viewModelFavoriteValue) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // heart_filled is used when favorite is true, and heart_empty when it is false or
                // when the field or view model is null.
                favoriteDrawable = getDrawableFromResource(this.favoriteIcon, viewModelFavoriteValue ? R.drawable.heart_filled : R.drawable.heart_empty);
            } else {
                favoriteDrawable = null;
            }
        } else {
            favoriteDrawable = null;
            viewModelDistanceText = null;
            viewModelItemAddress = null;
            viewModelBusy = false;
            viewModelItemTitle = null;
        }

        // Each update runs only when its mask meets the dirty bits; for the title mask 0x16c that
        // means a new view model, a new business, a whole-Business change, property 4 or a full
        // rebind, and a null title clears the text.
        if ((dirtyFlags & 0x16cL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelItemTitle);
        }
        // The listener is attached only on a full rebind, since callback is created once in the
        // constructor and stays for the binding's life.
        if ((dirtyFlags & 0x100L) != 0) {
            this.favoriteIcon.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x130L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, favoriteDrawable);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, viewModelDistanceText);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            // Passes viewModel.busy, or false when the view model or field is null, to
            // ViewBindings.setVisible for detailText.
            com.dravevan.commons.binding.ViewBindings.setVisible(this.detailText, viewModelBusy);
        }
        if ((dirtyFlags & 0x1acL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelItemAddress);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClickCallback(int ObjectId, View v) {

        // Reading the field once into a local means the null check and the call see the same view
        // model; a click with no view model does nothing, and ObjectId is not examined since
        // callback id 1 is the only one made here.
        com.dravevan.business.BusinessViewModel viewModel = this.viewModel;

        // viewModel != null
        if (viewModel != null) {
            viewModel.toggleFavorite();
        }
    }
}
