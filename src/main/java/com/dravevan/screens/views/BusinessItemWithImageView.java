/*
 * Inflates the image card layout into this FrameLayout and binds it to a BusinessViewModel.
 * Construction first injects businessRepository through the app component. setViewModel reads that
 * repository to set the model's favorite flag from the stored favourites, then updates the binding
 * and applies it at once.
 */
package com.dravevan.screens.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.dravevan.App;
import com.dravevan.R;
import com.dravevan.binding.PlaceCardBinding;
import com.dravevan.business.BusinessRepository;
import com.dravevan.business.BusinessViewModel;

/**
 * List row for a business with an image: the card of view_business_with_image,
 * bound to the BusinessViewModel it is handed.
 */
public class BusinessItemWithImageView extends FrameLayout {
    BusinessRepository businessRepository;
    private final PlaceCardBinding binding;

    public BusinessItemWithImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Has to come before any setViewModel with a non-null model, because that call uses
        // businessRepository.
        App.getApp(context).getComponent().inject(this);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_business_with_image, this, true);
    }

    /**
     * Marks the business as a favourite when the stored favourites hold it.
     */
    public void setViewModel(BusinessViewModel viewModel) {
        if (viewModel != null) {
            // The contains check compares business values by equality. A null model skips it and
            // is passed on to the binding as null.
            viewModel.favorite.set(businessRepository.getFavorites().contains(viewModel.business.get()));
        }
        binding.setViewModel(viewModel);
        // Binds immediately instead of waiting for the next frame, so the card shows the new
        // business when this method returns.
        binding.executePendingBindings();
    }
}
