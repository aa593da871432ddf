package com.dravevan.business;

import com.dravevan.commons.presenters.SchedulerProvider;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * A network-backed store serving categories and profiles only. The favorite methods do nothing and
 * return empty results.
 */
public class RemoteBusinessStore implements BusinessStore {

    /**
     * Package-private and set after construction by RemoteBusinessStoreInjector. It must be set
     * before observeCategory or observeBusiness is called.
     */
    SchedulerProvider schedulers;

    private BusinessApi api;

    public RemoteBusinessStore(BusinessApi api) {
        this.api = api;
    }

    @Override
    public Flowable<List<Business>> observeCategory(String categoryId) {
        return this.api.fetchCategory(categoryId)
                .b(this.schedulers.computation())
                .b(RemoteBusinessStore::categoryItems)
                .c(RemoteBusinessStore::categoryBusiness)
                .g()
                .K_();
    }

    @Override
    public Flowable<Business> observeBusiness(int businessId) {
        // The profile path takes the id as a string.
        String id = String.valueOf(businessId);
        return this.api.fetchProfile(id)
                .b(this.schedulers.computation())
                .b(RemoteBusinessStore::profileItems)
                .c(RemoteBusinessStore::profileBusiness);
    }

    @Override
    public Flowable<List<Business>> observeFavorites() {
        return Flowable.b();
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
     * Hands back the response list itself, typed as an Iterable.
     */
    private static Iterable profileItems(ArrayList list) throws Exception {
        return list;
    }

    private static Iterable categoryItems(ArrayList list) throws Exception {
        return list;
    }

    private static Business profileBusiness(Business business) throws Exception {
        return business;
    }

    private static Business categoryBusiness(Business business) throws Exception {
        return business;
    }
}
