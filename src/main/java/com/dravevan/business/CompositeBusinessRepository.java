/*
 * Repository that sends category and single-business reads to the remote store, and all favorites
 * calls to the local store. Null businesses are dropped before any favorite write reaches a store.
 */
package com.dravevan.business;

import io.reactivex.Flowable;

import java.util.List;

public class CompositeBusinessRepository implements BusinessRepository {

    private final BusinessStore localStore;
    private final BusinessStore remoteStore;

    public CompositeBusinessRepository(BusinessStore localStore, BusinessStore remoteStore) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
    }

    @Override
    public Flowable<List<Business>> observeCategory(String categoryId) {
        // Remote results are passed on as they are, with no local caching or merging.
        return this.remoteStore.observeCategory(categoryId);
    }

    @Override
    public Flowable<Business> observeBusiness(int businessId) {
        return this.remoteStore.observeBusiness(businessId);
    }

    @Override
    public Flowable<List<Business>> observeFavorites() {
        return this.localStore.observeFavorites();
    }

    @Override
    public void addFavorite(Business business) {
        // A null business is ignored silently, so callers get no error.
        if (business == null) return;
        this.localStore.addFavorite(business);
    }

    @Override
    public void removeFavorite(Business business) {
        if (business == null) return;
        this.localStore.removeFavorite(business);
    }

    @Override
    public List<Business> getFavorites() {
        return this.localStore.getFavorites();
    }
}
