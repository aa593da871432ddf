/*
 * Per-source contract matching the repository; the favorites and remote stores return empty
 * results for the calls they don't serve.
 */
package com.dravevan.business;

import io.reactivex.Flowable;

import java.util.List;

public interface BusinessStore {

    Flowable<List<Business>> observeCategory(String categoryId);

    Flowable<Business> observeBusiness(int businessId);

    Flowable<List<Business>> observeFavorites();

    void addFavorite(Business business);

    void removeFavorite(Business business);

    List<Business> getFavorites();
}
