/*
 * Assigns the repository that BusinessItemNoImageView uses in setViewModel to look up stored
 * favourites.
 */
package com.dravevan.screens.views;

import com.dravevan.business.BusinessRepository;

public final class BusinessItemNoImageInjector {
    /**
     * Writes the package-private field directly, so this class must stay in the same package.
     */
    public static void injectBusinessRepository(BusinessItemNoImageView view, BusinessRepository businessRepository) {
        view.businessRepository = businessRepository;
    }
}
