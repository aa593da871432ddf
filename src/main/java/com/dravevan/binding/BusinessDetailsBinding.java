/*
 * Declares the views and the view-model slot that the business-details binding exposes. The
 * concrete subclass fills these fields from its mapped view array and implements setViewModel to
 * trigger a rebind. Callers reach views through the public final fields and hand over a
 * BusinessDetailsViewModel, which the subclass stores in businessDetails before evaluating
 * bindings.
 */
package com.dravevan.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synnapps.carouselview.CarouselView;
import com.dravevan.commons.views.HighTowerBoldTextView;
import com.dravevan.screens.businessDetails.BusinessDetailsViewModel;

public abstract class BusinessDetailsBinding extends ViewDataBinding {

    public final HighTowerBoldTextView titleText;
    public final CarouselView carousel;
    public final AppCompatImageView headerImage;
    public final FrameLayout contentFrame;
    public final AppCompatImageView favoriteIcon;
    public final NestedScrollView scrollView;
    public final TextView callText;
    public final TextView directionsText;
    /**
     * Protected so the implementation can read it on each bind and each click; it stays null until
     * setViewModel is called.
     */
    protected BusinessDetailsViewModel businessDetails;

    protected BusinessDetailsBinding(DataBindingComponent bindingComponent, View root,
                                     int localFieldCount, HighTowerBoldTextView titleText, CarouselView carousel,
                                     AppCompatImageView headerImage, FrameLayout contentFrame, AppCompatImageView favoriteIcon,
                                     NestedScrollView scrollView, TextView callText, TextView directionsText) {
        // localFieldCount sizes the base class's table of observable registrations, one slot per
        // observed field.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.carousel = carousel;
        this.headerImage = headerImage;
        this.contentFrame = contentFrame;
        this.favoriteIcon = favoriteIcon;
        this.scrollView = scrollView;
        this.callText = callText;
        this.directionsText = directionsText;
    }

    public abstract void setViewModel(BusinessDetailsViewModel viewModel);

}
