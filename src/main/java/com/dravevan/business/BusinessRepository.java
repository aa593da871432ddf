/*
 * Contract for streams of category listings and single businesses, plus favorites that can be
 * observed, added, removed or read at once.
 */
package com.dravevan.business;

import io.reactivex.Flowable;

import java.util.List;

public interface BusinessRepository {

    Flowable<List<Business>> observeCategory(String categoryId);

    Flowable<Business> observeBusiness(int businessId);

    Flowable<List<Business>> observeFavorites();

    void addFavorite(Business business);

    void removeFavorite(Business business);

    List<Business> getFavorites();
}
