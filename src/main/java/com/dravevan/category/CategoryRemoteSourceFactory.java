/*
 * Dagger factory for CategoryRemoteSource that builds a new instance on each get. It takes the API
 * from its provider, constructs the source, then injects the scheduler into the package-visible
 * field.
 */
package com.dravevan.category;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.dravevan.commons.presenters.SchedulerProvider;

@SuppressWarnings({
        "UnqualifiedFieldAccess",
})
public final class CategoryRemoteSourceFactory implements Factory<CategoryRemoteSource> {
    private final Provider<CategoryApi      > apiProvider      ;
    private final Provider<SchedulerProvider> schedulerProvider;

    public CategoryRemoteSourceFactory(
            Provider<CategoryApi      > apiProvider      ,
            Provider<SchedulerProvider> schedulerProvider) {
        this.apiProvider       = apiProvider      ;
        this.schedulerProvider = schedulerProvider;
    }

    public CategoryRemoteSource createRemoteSource() {
        CategoryRemoteSource instance = new CategoryRemoteSource(apiProvider.get());
        // Must run before the instance is returned; without it, fetchCategories and
        // fetchNotifications would dereference a null scheduler.
        CategoryRemoteSourceInjector.injectScheduler(instance, schedulerProvider.get());
        return instance;
    }

    @Override public CategoryRemoteSource get() {
        return createRemoteSource();
    }

    public static CategoryRemoteSourceFactory create(
            Provider<CategoryApi      > apiProvider      ,
            Provider<SchedulerProvider> schedulerProvider) {
        return new CategoryRemoteSourceFactory(apiProvider, schedulerProvider);
    }
}
