/*
 * Static adapters that hand a BusinessViewModel to a row view or write a sort filter's label into
 * a TextView. The view's static type picks between the two bind overloads.
 */
package com.dravevan.screens;

import android.widget.TextView;

import com.dravevan.business.BusinessViewModel;
import com.dravevan.category.Category;
import com.dravevan.screens.views.BusinessItemNoImageView;
import com.dravevan.screens.views.BusinessItemWithImageView;

/**
 * Binding adapters of the business rows and the sort label.
 */
public final class BusinessItemBindingAdapter {
    public static void bind(BusinessItemWithImageView view, BusinessViewModel item) {
        view.setViewModel(item);
    }

    public static void bindBusiness(BusinessItemNoImageView view, BusinessViewModel item) {
        view.setViewModel(item);
    }

    /**
     * A null filter sets null text, which clears the label.
     */
    public static void bind(TextView view, Category.CategoryFilter filter) {
        view.setText(filter != null ? filter.getLabel() : null);
    }
}
