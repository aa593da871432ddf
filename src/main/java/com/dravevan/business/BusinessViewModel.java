/*
 * Bindable state for one business item: the wrapped Business, a favorite flag, a list position and
 * a distance to the user. The constructor sets a listener on currentLocation, so each new location
 * recomputes distanceMeters and the miles text shown in distanceText. toggleFavorite writes
 * through BusinessRepository, flips the flag and either tells the FavoriteListener or logs a
 * Firebase event. equals and hashCode pass through to the wrapped Business, so two view models for
 * the same id and title are equal.
 */
package com.dravevan.business;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.commons.adapters.BindableItem;
import com.dravevan.commons.base.LifecycleDisposables;
import com.dravevan.commons.listeners.Callback;
import com.dravevan.commons.util.AppUtils;

import java.util.Locale;

public class BusinessViewModel extends LifecycleDisposables implements BindableItem {
    private final String logTag = "BusinessViewModel";
    private final Callback<BusinessViewModel> clickCallback;
    private final BusinessRepository businessRepository;
    private final FirebaseAnalytics analytics;
    private FavoriteListener listener;
    private int viewType;
    private Location businessLocation;

    public final ObservableInt count = new ObservableInt();
    /**
     * Starts as an empty Business and is replaced by initialBusiness in the constructor.
     */
    public final ObservableField<Business> business = new ObservableField<>(new Business());
    /**
     * Starts false; within this class only toggleFavorite changes it.
     */
    public final ObservableBoolean favorite = new ObservableBoolean();
    public final ObservableBoolean busy = new ObservableBoolean(false);
    public final ObservableFloat distanceMeters = new ObservableFloat();
    public final ObservableField<String> distanceText = new ObservableField<>("");
    public final ObservableField<Location> currentLocation = new ObservableField<>();

    public BusinessViewModel(Business initialBusiness, BusinessRepository businessRepository, Callback<BusinessViewModel> clickCallback, FirebaseAnalytics analytics) {
        this.clickCallback = clickCallback;
        this.businessRepository = businessRepository;
        this.analytics = analytics;
        this.business.set(initialBusiness);
        // Distance is recomputed only when currentLocation changes; setting a new business later
        // does not trigger it.
        this.currentLocation.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Skips when no location is known or the business sits at exactly (0, 0), the
                // default for missing coordinates; (0, 5) is still measured.
                if (currentLocation.get() != null && business.get() != null && (business.get().getLatitude() != 0 || business.get().getLongitude() != 0)) {
                    // The title serves only as the Location's provider label, which calls getTitle
                    // and so needs a non-null title.
                    businessLocation = new Location(business.get().getTitle());
                    businessLocation.setLatitude(business.get().getLatitude());
                    businessLocation.setLongitude(business.get().getLongitude());
                    Log.d("onPropertyChanged", currentLocation.get().toString());
                    Log.d("onPropertyChanged", businessLocation.toString());
                    Log.d("onPropertyChanged", String.valueOf(currentLocation.get().distanceTo(businessLocation)));
                    distanceMeters.set(currentLocation.get().distanceTo(businessLocation));
                    AppUtils.logDebug(logTag, String.format(Locale.ENGLISH
                            ,"distance between: current(%s) and business(%s) is: %f"
                            ,currentLocation.get().toString(), businessLocation.toString(), distanceMeters.get()), null);
                    try {
                        double distanceValue = (double) distanceMeters.get();
                        // meters to miles
                        distanceValue = (distanceValue / 1609.34);
                        distanceText.set(String.format(Locale.ENGLISH, "%.2f mi.", (distanceValue)));
                        Log.d("distanceString",String.format(Locale.ENGLISH, "%.2f mi.", (distanceValue)));
                        Log.d("distanceStringg", business.get().getTitle());
                    } catch (Throwable th) {
                        // Only the text is cleared on failure; distanceMeters keeps the value
                        // already set.
                        AppUtils.logError(logTag, "error in calculating distance: ", th);
                        distanceText.set("");
                    }
                }
            }
        });
    }

    @Override
    public int hashCode() {
        return this.business.get().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BusinessViewModel && this.business.get().equals(((BusinessViewModel) obj).business.get());
    }

    @Override
    public int getViewType() {
        // Returns what setViewType stored. setPosition writes count instead.
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void setPosition(int position) {
        // The list position is stored in count, the field bound views read.
        this.count.set(position);
    }

    /**
     * Distance in whole meters from currentLocation, 0 until a location is known.
     */
    public int getDistance() {
        return (int) this.distanceMeters.get();
    }

    public void setListener(FavoriteListener listener) {
        this.listener = listener;
    }

    public void onClick() {
        // Hands this view model to the callback given at construction, so the receiver can read
        // business directly.
        this.clickCallback.accept(this);
    }

    public void toggleFavorite() {

        // The flag is flipped right after the repository call returns, without waiting for it to
        // take effect.
        if (this.favorite.get()) {
            this.businessRepository.removeFavorite(this.business.get());
            this.favorite.set(false);
            // The listener hears only removals; adding a favorite never calls it.
            if (this.listener != null) this.listener.onFavoriteChanged(this);
        } else {
            this.businessRepository.addFavorite(this.business.get());
            this.favorite.set(true);
            // Adding logs a "Favorite" analytics event labelled with the cleaned title.
            Bundle bundle = new Bundle();
            bundle.putString("category", "Favorite");
            bundle.putString("action", "Click");
            bundle.putString("label", this.business.get().getTitle());
            this.analytics.logEvent("Favorite", bundle);
        }
    }

    /**
     * Receives the view model whose business was just removed from favorites.
     */
    public interface FavoriteListener {
        void onFavoriteChanged(BusinessViewModel viewModel);
    }
}
