/*
 * Maps concrete repository classes to the interfaces the rest of the app asks for. Every method
 * returns its argument unchanged, so Dagger must be able to build each concrete class by other
 * means, such as an @Inject constructor. BusinessStore and CategoryDataSource each have two
 * implementations, told apart by the LOCAL and REMOTE names. An injection point for either type
 * must carry one of those qualifiers to pick one.
 */
package com.dravevan.di2;

import com.dravevan.commons.preferences.PreferenceStore;
import com.dravevan.commons.preferences.SharedPreferenceStore;
import com.dravevan.business.BusinessRepository;
import com.dravevan.business.BusinessStore;
import com.dravevan.business.CompositeBusinessRepository;
import com.dravevan.business.FavoritesRepository;
import com.dravevan.business.RemoteBusinessStore;
import com.dravevan.category.CategoryDataSource;
import com.dravevan.category.CategoryListSource;
import com.dravevan.category.CategoryLocalSource;
import com.dravevan.category.CategoryRemoteSource;
import com.dravevan.category.CategoryRepository;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

@Module
public class RepositoryModule {
    /**
     * PreferenceStore is bound only under the CACHE name here, so an unqualified PreferenceStore
     * request finds no binding in this module.
     */
    @Provides
    @Named("CACHE")
    PreferenceStore bindPreferences(SharedPreferenceStore preferenceStore) {
        return preferenceStore;
    }

    @Provides
    @Named("LOCAL")
    BusinessStore bindRemoteRepository(FavoritesRepository remoteBusinessRepository) {
        return remoteBusinessRepository;
    }

    @Provides
    @Named("REMOTE")
    BusinessStore bindCacheRepository(RemoteBusinessStore cacheBusinessRepository) {
        return cacheBusinessRepository;
    }

    @Provides
    BusinessRepository bindSession(CompositeBusinessRepository sessionBusinessRepository) {
        return sessionBusinessRepository;
    }

    @Provides
    @Named("LOCAL")
    CategoryDataSource bindRemoteCatalog(CategoryLocalSource remoteCategoryRepository) {
        return remoteCategoryRepository;
    }

    @Provides
    @Named("REMOTE")
    CategoryDataSource bindCacheCatalog(CategoryRemoteSource cacheCategoryRepository) {
        return cacheCategoryRepository;
    }

    @Provides
    CategoryListSource bindCart(CategoryRepository cartStore) {
        return cartStore;
    }
}
