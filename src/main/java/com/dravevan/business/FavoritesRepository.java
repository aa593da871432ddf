/*
 * Keeps favorite businesses as a Gson JSON list under one preference key and mirrors them in a
 * relay that always holds the latest list. add and remove read the stored list on the io
 * scheduler, change it, save it and republish it. The constructor publishes once, so subscribers
 * get the stored favorites as soon as they subscribe.
 */
package com.dravevan.business;

import io.reactivex.Maybe;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.dravevan.commons.preferences.PreferenceStore;
import com.dravevan.commons.presenters.SchedulerProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavoritesRepository implements BusinessStore {

    private final String favoritesKey = "K_FAVORITES_BUSINESS_LIST";
    /**
     * Holds an empty list only until the constructor replaces it; as a BehaviorRelay it replays
     * the latest list to each new subscriber.
     */
    private final BehaviorRelay<List<Business>> favoritesSubject =
            BehaviorRelay.createDefault(new ArrayList<Business>(0));

    private final Type listType = new TypeToken<List<Business>>() {
    }.getType();

    private final SchedulerProvider schedulers;
    private final PreferenceStore preferences;
    private final Gson gson;

    public FavoritesRepository(
            SchedulerProvider schedulers,
            PreferenceStore preferences,
            Gson gson
    ) {
        this.schedulers = schedulers;
        this.preferences = preferences;
        this.gson = gson;
        // Reads preferences on the thread that builds the repository.
        publishFavorites();
    }

    @Override
    public Flowable<List<Business>> observeCategory(String categoryId) {
        return Flowable.empty();
    }

    @Override
    public Flowable<Business> observeBusiness(int businessId) {
        return Flowable.empty();
    }

    @Override
    public Flowable<List<Business>> observeFavorites() {
        // LATEST keeps only the newest list for a slow subscriber, dropping the lists in between.
        return favoritesSubject.toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(schedulers.io());
    }

    @Override
    public List<Business> getFavorites() {
        // A missing key yields a new empty list; otherwise each call parses a fresh list from the
        // stored JSON.
        String favoritesJson = this.preferences.getString(this.favoritesKey, null);
        if (favoritesJson == null) {
            return new ArrayList<>(0);
        }
        List<Business> businesses = this.gson.fromJson(favoritesJson, this.listType);
        return businesses;
    }

    @Override
    public void addFavorite(final Business business) {
        // Read, change and write all run on the io scheduler, away from the caller's thread; the
        // call returns at once.
        Maybe.fromCallable(this::getFavorites)
                .subscribeOn(this.schedulers.io())
                .observeOn(this.schedulers.io())
                .subscribe(
                        businesses -> this.addAndSave(business, businesses),
                        FavoritesRepository::onAddError);
    }

    private void addAndSave(final Business business, final List<Business> businesses) throws Exception {
        // There is no duplicate check: adding an equal business twice stores two entries.
        businesses.add(business);
        this.saveFavorites(businesses);
        this.publishFavorites();
    }

    @Override
    public void removeFavorite(final Business business) {
        Maybe.fromCallable(this::getFavorites)
                .subscribeOn(this.schedulers.io())
                .observeOn(this.schedulers.io())
                .subscribe(
                        businesses -> this.removeAndSave(business, businesses),
                        FavoritesRepository::onRemoveError);
    }

    private void removeAndSave(final Business business, final List<Business> businesses) throws Exception {
        // List.remove uses Business.equals (id and title) and drops only the first match; with no
        // match the list is still saved and republished unchanged.
        businesses.remove(business);
        this.saveFavorites(businesses);
        this.publishFavorites();
    }

    private void publishFavorites() {
        // Publishes a fresh read from preferences rather than the list just changed.
        this.favoritesSubject.accept(this.getFavorites());
    }

    private void saveFavorites(List<Business> businesses) {
        // listType keeps the element type, so the JSON parses back into Business objects.
        String json = this.gson.toJson(businesses, this.listType);
        this.preferences.putString(this.favoritesKey, json);
    }

    // Failures while updating favorites are ignored.
    private static void onAddError(Throwable e) throws Exception {

    }

    private static void onRemoveError(Throwable e) throws Exception {

    }
}
