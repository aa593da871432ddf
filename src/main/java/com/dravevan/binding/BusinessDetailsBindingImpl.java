/*
 * Binds a BusinessDetailsViewModel to the business-details views by recording which inputs changed
 * as bits in a mask and re-reading only what those bits cover. Observable flags and fields on the
 * view model, the Business it holds, and that Business's own properties each get a local field
 * slot. onFieldChange turns their notifications into dirty bits, requestRebind schedules
 * executeBindings, and executeBindings snapshots and clears the bits, re-registers observers and
 * pushes values into the views. Four ClickCallback listeners send taps back through
 * onClickCallback to view-model methods. Every access to dirtyFlags goes through
 * synchronized(this), so a notification racing a bind cannot lose its bit.
 */
package com.dravevan.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synnapps.carouselview.CarouselView;
import com.dravevan.R;
import com.dravevan.commons.binding.ViewBindings;
import com.dravevan.commons.views.HighTowerBoldTextView;
import com.dravevan.commons.views.HighTowerItalicTextView;
import com.dravevan.commons.views.HighTowerRegularTextView;
import com.dravevan.business.Business;
import com.dravevan.generated.callback.ClickCallback;
import com.dravevan.screens.businessDetails.BusinessDetailsViewModel;

public class BusinessDetailsBindingImpl extends BusinessDetailsBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.coverImage to slot 16 so mapBindings finds that view by id even though no
     * expression binds it; it becomes headerImage.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverImage, 16);
    }

    private final SimpleDraweeView bannerImage;
    private final FrameLayout priceFrame;
    private final HighTowerItalicTextView subtitleText;
    private final HighTowerRegularTextView ratingText;
    private final SimpleDraweeView logoImage;
    private final LinearLayout tagsLayout;
    private final HighTowerBoldTextView nameText;
    private final HighTowerItalicTextView addressText;
    private final SimpleDraweeView hoursImage;
    private final View.OnClickListener favoriteClickListener;
    private final View.OnClickListener directionsClickListener;
    private final View.OnClickListener callClickListener;
    private final View.OnClickListener websiteClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 262144, the
     * bit that makes executeBindings run every binding, including the one-time listener setup.
     */
    private long dirtyFlags = -1;

    public BusinessDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: indexes 0–15 are the bound views, and 16 is coverImage from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private BusinessDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 local field slots match cases 0–8 in onFieldChange. Each cast pulls a public view
        // out of its slot index; for example, slot 0 is the root NestedScrollView.
        super(bindingComponent, root, 9, (HighTowerBoldTextView) bindings[4],
                (CarouselView) bindings[3], (AppCompatImageView) bindings[16],
                (FrameLayout) bindings[1], (AppCompatImageView) bindings[5],
                (NestedScrollView) bindings[0], (TextView) bindings[11],
                (TextView) bindings[10]);
        // Each mapped view's tag is cleared once it has been found in the bindings array; the root
        // gets its binding tag back through setRootTag.
        this.titleText.setTag(null);
        this.carousel.setTag(null);
        this.contentFrame.setTag(null);
        this.favoriteIcon.setTag(null);
        this.priceFrame = (FrameLayout) bindings[12];
        this.priceFrame.setTag(null);
        this.bannerImage = (SimpleDraweeView) bindings[13];
        this.bannerImage.setTag(null);
        this.subtitleText = (HighTowerItalicTextView) bindings[14];
        this.subtitleText.setTag(null);
        this.ratingText = (HighTowerRegularTextView) bindings[15];
        this.ratingText.setTag(null);
        this.logoImage = (SimpleDraweeView) bindings[2];
        this.logoImage.setTag(null);
        this.tagsLayout = (LinearLayout) bindings[6];
        this.tagsLayout.setTag(null);
        this.nameText = (HighTowerBoldTextView) bindings[7];
        this.nameText.setTag(null);
        this.addressText = (HighTowerItalicTextView) bindings[8];
        this.addressText.setTag(null);
        this.hoursImage = (SimpleDraweeView) bindings[9];
        this.hoursImage.setTag(null);
        this.scrollView.setTag(null);
        this.callText.setTag(null);
        this.directionsText.setTag(null);
        setRootTag(root);
        // Each listener carries the id that onClickCallback switches on: 1 favorite, 2 website, 3
        // call, 4 directions.
        this.favoriteClickListener = new ClickCallback(this, 1);
        this.directionsClickListener = new ClickCallback(this, 4);
        this.callClickListener = new ClickCallback(this, 3);
        this.websiteClickListener = new ClickCallback(this, 2);
        // Schedules the first full bind. If businessDetails is still null at that point, every
        // observable reads as null, so texts are set to null and each visibility flag to false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // this bit is part of every binding mask, so everything is re-bound
            dirtyFlags = 262144;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 262144 from invalidateAll, means executeBindings still
            // has work to do.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        // 29 is the variable id this binding uses for the view model; any other id returns false
        // and leaves the binding unchanged.
        if (29 == variableId) {
            setViewModel((BusinessDetailsViewModel) viewModel);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(
            BusinessDetailsViewModel viewModel) {
        this.businessDetails = viewModel;
        synchronized (this) {
            // Bit 512 is in every mask that reads from the view model. A new view model therefore
            // makes executeBindings re-read all its observables and move each registration to the
            // new instance. Bit 262144 is not set, so the listeners and the height ratio are left
            // as they were.
            dirtyFlags |= 512;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId is the slot passed to updateRegistration in executeBindings: 0 is
        // viewModel.hasEmail, 1 hasContactInfo, 2 phoneNumber, 3 hasAddress, 4 address, 5 the
        // Business itself, 6 viewModel.business, 7 hasPhone and 8 isFavorite. Returning true tells
        // the base class a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCanDownload((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelShowTags((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelPhoneText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelShowPrice((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelBannerUrl((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeBusinessItem((Business) object, fieldId);
            case 6:
                return onChangeBusinessObservable((ObservableField<Business>) object, fieldId);
            case 7:
                return onChangeViewModelShowHours((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelFavorite((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCanDownload(ObservableBoolean ViewModelCanDownload, int fieldId) {
        // fieldId 0 is the whole-value change an observable raises on set. Here it marks bit 1,
        // which the hasEmail mask 262657 contains; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowTags(ObservableBoolean ViewModelShowTags, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhoneText(ObservableField<String> ViewModelPhoneText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowPrice(ObservableBoolean ViewModelShowPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBannerUrl(ObservableField<String> ViewModelBannerUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBusinessItem(Business BusinessItem, int fieldId) {
        // Each Business property id maps to its own bit, so only the view that uses it is
        // rewritten: 14→1024 logoImage, 22→2048 carousel, 4→4096 titleText, 28→8192 nameText,
        // 24→16384 addressText, 15→32768 hoursImage, 34→65536 subtitleText, 5→131072 ratingText.
        // fieldId 0 sets 32, which every Business-derived mask contains.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                dirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 2048;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 4096;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                dirtyFlags |= 8192;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                dirtyFlags |= 16384;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                dirtyFlags |= 32768;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                dirtyFlags |= 65536;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 131072;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBusinessObservable(ObservableField<Business> BusinessObservable, int fieldId) {
        // Bit 64 means a different Business was set, so every Business-derived value is
        // recomputed. Property 14 on this field is folded into the same 1024 bit that the Business
        // item uses for the logo.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowHours(ObservableBoolean ViewModelShowHours, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFavorite(ObservableBoolean ViewModelFavorite, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshotting and zeroing under the lock means a notification arriving mid-bind sets
            // fresh bits and schedules another pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BusinessDetailsViewModel viewModel = this.businessDetails;
        boolean hasAddress;
        String address;
        String title;
        boolean hasEmail;
        String hoursImageUrl;
        String phoneNumber;
        boolean hasPhone;
        String subtitle;
        String businessAddress;
        Drawable favoriteDrawable;
        String name;
        boolean hasContactInfo;
        String rating;
        String images;
        String logo;
        // 524287 covers bits 0–18, every bit this binding tracks; when none is set, the else
        // branch leaves all values null or false.
        if ((dirtyFlags & 524287) != 0) {
            // Each view-model mask is 262144 | 512 | the field's own bit. For example, 262657 =
            // 262144 + 512 + 1, so a full invalidation, a new view model or a slot-0 change all
            // re-read hasEmail.
            if ((dirtyFlags & 262657) != 0) {
                ObservableBoolean hasEmailField = viewModel != null ? viewModel.hasEmail : null;
                // Registering again on every pass moves the observer to the current object;
                // passing null for a missing view model drops the old listener for that slot.
                updateRegistration(0, hasEmailField);
                hasEmail = hasEmailField != null ? hasEmailField.get() : false;
            } else {
                hasEmail = false;
            }
            if ((dirtyFlags & 262658) != 0) {
                ObservableBoolean hasContactInfoField = viewModel != null ? viewModel.hasContactInfo : null;
                updateRegistration(1, hasContactInfoField);
                hasContactInfo = hasContactInfoField != null ? hasContactInfoField.get() : false;
            } else {
                hasContactInfo = false;
            }
            if ((dirtyFlags & 262660) != 0) {
                ObservableField<String> phoneNumberField = viewModel != null ? viewModel.phoneNumber : null;
                updateRegistration(2, phoneNumberField);
                phoneNumber = phoneNumberField != null ? phoneNumberField.get() : null;
            } else {
                phoneNumber = null;
            }
            if ((dirtyFlags & 262664) != 0) {
                ObservableBoolean hasAddressField = viewModel != null ? viewModel.hasAddress : null;
                updateRegistration(3, hasAddressField);
                hasAddress = hasAddressField != null ? hasAddressField.get() : false;
            } else {
                hasAddress = false;
            }
            if ((dirtyFlags & 262672) != 0) {
                ObservableField<String> addressField = viewModel != null ? viewModel.address : null;
                updateRegistration(4, addressField);
                address = addressField != null ? addressField.get() : null;
            } else {
                address = null;
            }
            // 523872 covers 262144, 512, 32, 64 and bits 1024–131072. Any change to the view
            // model's business field or to a Business property re-fetches the Business and
            // re-registers slot 5 on it.
            if ((dirtyFlags & 523872) != 0) {
                ObservableField<Business> businessField = viewModel != null ? viewModel.business : null;
                updateRegistration(6, businessField);
                Business business = businessField != null ? businessField.get() : null;
                // The Business itself is observed in slot 5 so that its property notifications
                // reach onChangeBusinessItem; a null business clears that registration.
                updateRegistration(5, business);
                // Each value is read only if its own bit or a shared bit is set; otherwise it
                // stays null and its view is skipped below. Example: property 4 alone gives 4096,
                // so title is read (4096 & 266848 != 0), but name's mask 270944 lacks 4096 and
                // nameText is left alone.
                name = (dirtyFlags & 270944) != 0 && business != null ? business.getHoursInfo() : null;
                title = (dirtyFlags & 266848) != 0 && business != null ? business.getTitle() : null;
                subtitle = (dirtyFlags & 328288) != 0 && business != null ? business.getTeaser() : null;
                rating = (dirtyFlags & 393824) != 0 && business != null ? business.getBody() : null;
                images = (dirtyFlags & 264800) != 0 && business != null ? business.getImages() : null;
                logo = (dirtyFlags & 263776) != 0 && business != null ? business.getLogo() : null;
                businessAddress = (dirtyFlags & 279136) != 0 && business != null ? business.getHours() : null;
                hoursImageUrl = (dirtyFlags & 295520) != 0 && business != null ? business.getLogo() : null;
            } else {
                hoursImageUrl = null;
                name = null;
                title = null;
                subtitle = null;
                rating = null;
                images = null;
                logo = null;
                businessAddress = null;
            }
            if ((dirtyFlags & 262784) != 0) {
                ObservableBoolean hasPhoneField = viewModel != null ? viewModel.hasPhone : null;
                updateRegistration(7, hasPhoneField);
                hasPhone = hasPhoneField != null ? hasPhoneField.get() : false;
            } else {
                hasPhone = false;
            }
            // 262912 = 262144 + 512 + 256, where 256 is the isFavorite bit.
            long favoriteDirtyFlags = dirtyFlags & 262912;
            if (favoriteDirtyFlags != 0) {
                ObservableBoolean isFavoriteField = viewModel != null ? viewModel.isFavorite : null;
                updateRegistration(8, isFavoriteField);
                boolean isFavorite = isFavoriteField != null ? isFavoriteField.get() : false;
                if (favoriteDirtyFlags != 0) {
                    if (isFavorite) {
                        dirtyFlags |= 1048576;
                    } else {
                        dirtyFlags |= 524288;
                    }
                }
                // A true isFavorite picks heart_filled; false, or a missing view model, picks
                // heart_empty.
                favoriteDrawable = getDrawableFromResource(this.favoriteIcon,
                        isFavorite ? R.drawable.heart_filled : R.drawable.heart_empty);
            } else {
                favoriteDrawable = null;
            }
        } else {
            images = null;
            favoriteDrawable = null;
            hasAddress = false;
            address = null;
            subtitle = null;
            rating = null;
            title = null;
            logo = null;
            hasContactInfo = false;
            name = null;
            hasEmail = false;
            businessAddress = null;
            hasPhone = false;
            hoursImageUrl = null;
            phoneNumber = null;
        }
        // Each write below uses the same mask as the read of its value above, so a view is touched
        // only when its value was recomputed.
        if ((dirtyFlags & 266848) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 264800) != 0) {
            ViewBindings.setCarouselImage(this.carousel, images);
        }
        // Bit 262144 comes only from invalidateAll, which the constructor calls. The 3.0 height
        // ratio and the click listeners are therefore applied on a full rebind, not on each data
        // change.
        if ((dirtyFlags & 262144) != 0) {
            ViewBindings.setHeightByRatio(this.contentFrame, 3.0f);
            // Taps reach the view model through the ClickCallback ids: favoriteIcon calls
            // toggleFavorite, priceFrame calls openVideo, callText calls callPhone and
            // directionsText calls openWebsite.
            this.favoriteIcon.setOnClickListener(this.favoriteClickListener);
            this.priceFrame.setOnClickListener(this.directionsClickListener);
            this.callText.setOnClickListener(this.callClickListener);
            this.directionsText.setOnClickListener(this.websiteClickListener);
        }
        if ((dirtyFlags & 262912) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, favoriteDrawable);
        }
        if ((dirtyFlags & 262664) != 0) {
            ViewBindings.setVisible(this.priceFrame, hasAddress);
        }
        // bannerImage loads the view model's address string, while hasAddress only drives
        // priceFrame's visibility.
        if ((dirtyFlags & 262672) != 0) {
            ViewBindings.loadImage(this.bannerImage, address, (String) null);
        }
        if ((dirtyFlags & 328288) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 393824) != 0) {
            // The Business body is passed as HTML text to ratingText.
            ViewBindings.setHtmlText(this.ratingText, rating);
        }
        if ((dirtyFlags & 263776) != 0) {
            // The logo string is passed as both arguments to loadImage.
            ViewBindings.loadImage(this.logoImage, logo, logo);
        }
        if ((dirtyFlags & 262658) != 0) {
            ViewBindings.setVisible(this.tagsLayout, hasContactInfo);
        }
        if ((dirtyFlags & 270944) != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        if ((dirtyFlags & 262657) != 0) {
            // nameText takes its text from getHoursInfo and its visibility from hasEmail under
            // separate masks, so either can change without the other.
            ViewBindings.setVisible(this.nameText, hasEmail);
        }
        if ((dirtyFlags & 279136) != 0) {
            TextViewBindingAdapter.setText(this.addressText, businessAddress);
        }
        if ((dirtyFlags & 262784) != 0) {
            ViewBindings.setVisible(this.hoursImage, hasPhone);
        }
        if ((dirtyFlags & 295520) != 0) {
            // hoursImage loads the Business logo, and hasPhone shows or hides it.
            ViewBindings.loadImage(this.hoursImage, hoursImageUrl, (String) null);
        }
        if ((dirtyFlags & 262660) != 0) {
            TextViewBindingAdapter.setText(this.callText, phoneNumber);
        }
    }

    // sourceId is the id each ClickCallback was created with in the constructor
    @Override
    public final void onClickCallback(int sourceId, View callbackView) {
        // Each case reads businessDetails at tap time and does nothing if no view model has been
        // set yet.
        boolean _hasNonNulls = true;
        switch (sourceId) {
            case 1: {
                BusinessDetailsViewModel ViewModel = this.businessDetails;
                _hasNonNulls = !(ViewModel == null);

                if (_hasNonNulls) {
                    ViewModel.toggleFavorite();
                }
                break;
            }
            case 2: {
                BusinessDetailsViewModel ViewModel = this.businessDetails;
                _hasNonNulls = !(ViewModel == null);

                if (_hasNonNulls) {
                    ViewModel.openWebsite();
                }
                break;
            }
            case 3: {
                BusinessDetailsViewModel ViewModel = this.businessDetails;
                _hasNonNulls = !(ViewModel == null);

                if (_hasNonNulls) {
                    ViewModel.callPhone();
                }
                break;
            }
            case 4: {
                BusinessDetailsViewModel ViewModel = this.businessDetails;
                _hasNonNulls = !(ViewModel == null);

                if (_hasNonNulls) {
                    ViewModel.openVideo();
                }
                break;
            }
            default:
                break;
        }
    }
}
