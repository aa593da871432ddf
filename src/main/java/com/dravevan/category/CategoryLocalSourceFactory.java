/*
 * Dagger factory for CategoryLocalSource: each get call asks the provider for a PreferenceStore
 * and builds a new source around it, so no instance is cached.
 */
package com.dravevan.category;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.dravevan.commons.preferences.PreferenceStore;

@SuppressWarnings({
        "UnqualifiedFieldAccess",
})
public final class CategoryLocalSourceFactory implements Factory<CategoryLocalSource> {
    private final Provider<PreferenceStore> provider;

    public CategoryLocalSourceFactory(Provider<PreferenceStore> provider) {
        this.provider      = provider;
    }

    public CategoryLocalSource createLocalSource() {
        return new CategoryLocalSource(provider.get());
    }

    @Override public CategoryLocalSource get() {
        return createLocalSource();
    }

    // Static entry point that only wraps the provider; nothing is created until get is called.
    public static CategoryLocalSourceFactory create(Provider<PreferenceStore> provider) {
        return new CategoryLocalSourceFactory(provider);
    }
}
