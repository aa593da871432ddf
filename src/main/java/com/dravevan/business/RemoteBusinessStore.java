/*
 * Fetches businesses through BusinessApi, running the request on the computation scheduler.
 * Category results arrive as one gathered list, while a profile's businesses arrive one at a time.
 * The schedulers field is set after construction by RemoteBusinessStoreInjector and must be in
 * place before either observe call. Favorites calls do nothing or return empty results.
 */
package com.dravevan.business;

import com.dravevan.commons.presenters.SchedulerProvider;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class RemoteBusinessStore implements BusinessStore {

    /**
     * Package-private so RemoteBusinessStoreInjector can set it; it stays null until that runs.
     */
    SchedulerProvider schedulers;

    private BusinessApi api;

    public RemoteBusinessStore(BusinessApi api) {
        this.api = api;
    }

    @Override
    public Flowable<List<Business>> observeCategory(String categoryId) {
        // Each response array is flattened and gathered again; toList waits for the stream to
        // finish, so several emitted arrays end up as one combined list.
        return this.api.fetchCategory(categoryId)
                .subscribeOn(this.schedulers.computation())
                .flatMapIterable(RemoteBusinessStore::categoryItems)
                .map(RemoteBusinessStore::categoryBusiness)
                .toList()
                .toFlowable();
    }

    @Override
    public Flowable<Business> observeBusiness(int businessId) {
        String id = String.valueOf(businessId);
        // Emits each Business in the profile array separately; an empty array emits nothing before
        // completing.
        return this.api.fetchProfile(id)
                .subscribeOn(this.schedulers.computation())
                .flatMapIterable(RemoteBusinessStore::profileItems)
                .map(RemoteBusinessStore::profileBusiness);
    }

    @Override
    public Flowable<List<Business>> observeFavorites() {
        return Flowable.empty();
    }

    @Override
    public void addFavorite(Business business) {

    }

    @Override
    public void removeFavorite(Business business) {

    }

    @Override
    public List<Business> getFavorites() {
        return new ArrayList<>(0);
    }

    /**
     * Pass-through step that lets flatMapIterable treat the response list as its items.
     */
    private static Iterable<Business> profileItems(ArrayList<Business> list) throws Exception {
        return list;
    }

    private static Iterable<Business> categoryItems(ArrayList<Business> list) throws Exception {
        return list;
    }

    private static Business profileBusiness(Business business) throws Exception {
        return business;
    }

    private static Business categoryBusiness(Business business) throws Exception {
        return business;
    }
}
