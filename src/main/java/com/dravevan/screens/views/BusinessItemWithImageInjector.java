/*
 * Assigns the repository that BusinessItemWithImageView uses in setViewModel to look up stored
 * favourites.
 */
package com.dravevan.screens.views;

import com.dravevan.business.BusinessRepository;

public final class BusinessItemWithImageInjector {
    /**
     * Writes the package-private field directly, so this class must stay in the same package.
     */
    public static void injectBusinessRepository(BusinessItemWithImageView view, BusinessRepository businessRepository) {
        view.businessRepository = businessRepository;
    }
}
