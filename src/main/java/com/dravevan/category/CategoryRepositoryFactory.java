/*
 * Dagger factory for CategoryRepository: each get call pulls a scheduler and two data sources from
 * their providers and builds a new repository, with no caching between calls.
 */
package com.dravevan.category;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.dravevan.commons.presenters.SchedulerProvider;

@SuppressWarnings({
        "UnqualifiedFieldAccess",
})
public final class CategoryRepositoryFactory implements Factory<CategoryRepository> {
    private final Provider<SchedulerProvider   > schedulerProvider;
    // Both source providers have the same type; the constructor's second argument becomes the
    // remote source and the third the local one, so swapping them swaps the roles.
    private final Provider<CategoryDataSource> remoteSourceProvider;
    private final Provider<CategoryDataSource> localSourceProvider;

    public CategoryRepositoryFactory(
            Provider<SchedulerProvider   > schedulerProvider,
            Provider<CategoryDataSource> remoteSourceProvider,
            Provider<CategoryDataSource> localSourceProvider) {
        this.schedulerProvider   = schedulerProvider;
        this.remoteSourceProvider = remoteSourceProvider;
        this.localSourceProvider = localSourceProvider;
    }

    public CategoryRepository createRepository() {
        return new CategoryRepository(schedulerProvider.get(), remoteSourceProvider.get(), localSourceProvider.get());
    }

    @Override public CategoryRepository get() {
        return createRepository();
    }

    public static CategoryRepositoryFactory create(
            Provider<SchedulerProvider   > schedulerProvider,
            Provider<CategoryDataSource> remoteSourceProvider,
            Provider<CategoryDataSource> localSourceProvider) {
        return new CategoryRepositoryFactory(schedulerProvider, remoteSourceProvider, localSourceProvider);
    }
}
