package com.dravevan.screens.businessDetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import c.b.d.h;

import com.b.a.t;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.R;
import com.dravevan.binding.BusinessDetailsBinding;
import com.dravevan.commons.base.BaseFragment;
import com.dravevan.commons.base.LifecycleCallbacks;
import com.dravevan.commons.listeners.SwipeTouchListener;
import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.commons.util.AppUtils;
import com.dravevan.business.Business;
import com.dravevan.business.BusinessRepository;
import com.dravevan.di.ScreenComponent;
import com.dravevan.helpers.EventBus;
import com.dravevan.helpers.RoundedCornersTransform;
import com.dravevan.helpers.events.MapEvent;
import com.dravevan.screens.businessMap.BusinessMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Business details screen
 */
public final class BusinessDetailsFragment
        extends BaseFragment
        implements e_2 {

    BusinessRepository businessRepository;
    BusinessDetailsViewModel viewModel;
    com.c.a.b_2 permissionManager;
    private com.google.android.gms.maps.c_2 googleMap;
    private Location lastLocation;
    private f_2 googleApiClient;
    private LocationRequest locationRequest;
    private BusinessDetailsBinding binding;
    List<c.b.b.b_2> disposables = new ArrayList<>();

    SchedulerProvider appPreferences;

    @Override
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);
        final Business business = (Business) j().getSerializable("SELECTED_BUSINESS");

        // A missing business is a programming error. Later code reads viewModel.business without
        // null checks, starting with the load in view setup.
        if (business == null) {
            throw new NullPointerException("must pass business");
        }

        // Setting the business fires the view model's change callback, which derives all the
        // display flags before the layout binds.
        viewModel.business.a(business);

        FirebaseAnalytics.getInstance(n()).setCurrentScreen(p(), business.getTitle(), null);
    }


    /**
     * Loading the business
     */
    private void loadBusiness(final int businessId) {
        // Refetches the business by id on the io scheduler and delivers the result on the ui
        // scheduler. The subscription lives in stopDisposables, so it ends with that lifecycle.
        showProgress();
        final BusinessDetailsFragment fragment = this;
        final c.b.b.b_2 disposable = businessRepository.observeBusiness(businessId)
                .b(appPreferences.io())
                .a(appPreferences.ui())
                .a(fragment::showBusiness, throwable -> fragment.onLoadError(businessId, throwable));
        stopDisposables.a(disposable);
    }

    /**
     * The map may not be ready yet. showBusinessOnMap skips it then, and the map-ready callback
     * draws the pin later.
     */
    private void showBusiness(final Business business) throws Exception {
        hideProgress();
        viewModel.updateBusiness(business);
        showBusinessOnMap();
    }

    private void onLoadError(final int businessId, final Throwable throwable) throws Exception {
        AppUtils.logError("BusinessDetailsFragment", "Error", throwable);
        hideProgress();
        final BusinessDetailsFragment fragment = this;
        // Retry reuses the same id, so repeated failures keep offering the same action.
        showMessageWithAction(
                R.string.error_no_internet,
                R.string.action_retry,
                view -> fragment.retryLoad(businessId, view)
        );
    }

    private void retryLoad(final int businessId, final View view) {
        loadBusiness(businessId);
    }

    /**
     * Setup
     */
    @Override
    public void a(final View view, final Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Relies on the business set during creation. A null there throws here.
        loadBusiness(viewModel.business.b().getId());
        binding = (BusinessDetailsBinding) androidx.databinding.g_2.a(view);
        binding.setViewModel(viewModel);

        binding.scrollView.setOnTouchListener(new SwipeTouchListener(m(), 400, new SwipeTouchListener.SwipeListener() {
            @Override
            public void onSwipeStart() {
                // The base height is captured once per gesture, so each progress value is added to
                // the same starting point. For example, 300 plus progress 50 gives 350, not an
                // accumulated sum.
                if (swipeView == null) {
                    swipeView = binding.contentFrame;
                    originalHeight = swipeView.getLayoutParams().height;
                }
            }

            @Override
            public void onSwipeEnd() {
                if (swipeView != null) {
                    ViewGroup.LayoutParams params = swipeView.getLayoutParams();
                    // Whatever a swipe does, the frame returns to the height it had when the swipe
                    // began.
                    savedParams = params;
                    params.height = originalHeight;
                    swipeView.setLayoutParams(params);
                }
                // Cleared so the next gesture reads the frame's height afresh.
                originalHeight = 0;
                swipeView = null;
            }

            @Override
            public void onSwipeProgress(int progress) {
                if (swipeView != null) {
                    ViewGroup.LayoutParams params = swipeView.getLayoutParams();
                    params.height = originalHeight + progress;
                    swipeView.setLayoutParams(params);
                }

            }

            private ViewGroup.LayoutParams savedParams;
            private View swipeView;
            private int originalHeight = 0;
        }));

        initMap();

        // A missing or unparsable cover image is ignored, and the header image stays empty.
        // Uri.parse throws on a null string.
        try {
            Uri imageUri = Uri.parse(viewModel.business.b().getCoverImage());

            t.a(m())
                    .a(imageUri)
                    .b()
                    .a(480, 280)
                    .a(new RoundedCornersTransform(20, 0))
                    .a(binding.headerImage);
        } catch (final Exception throwable) {
            // do nothing
        }

        final BusinessDetailsFragment fragment = this;
        // Any MapEvent on the bus scrolls the details back to the top. Other event types are
        // filtered out.
        stopDisposables.a(EventBus
                .observe()
                .a((h<Object>) BusinessDetailsFragment::isMapEvent)
                .b((c.b.d.e_2<Object>) fragment::resetScroll)
        );

        androidx.core.widget.i.a(binding.titleText, 6, 36, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    private static boolean isMapEvent(final Object event) throws Exception {
        return event instanceof MapEvent;
    }

    /**
     * The event's contents are ignored. Only its type matters.
     */
    private void resetScroll(final Object event) throws Exception {
        binding.scrollView.f(0);
        binding.scrollView.c(0,0);
    }

    /**
     * Map
     */
    private void initMap() {
        // Without fine location permission the map is not requested here, only the permission.
        if (permissionManager.a(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ((SupportMapFragment) u().a(R.id.map)).a((e_2) this);
        } else {
            requestLocationPermission();
        }
    }

    private void startLocationUpdates() {
        // The request and the client are each built once, so later calls reuse them and only
        // reconnect.
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.a(60000L);
            locationRequest.b(30000L);
            locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }

        if (googleApiClient == null) {
            googleApiClient = new f_2.a_2(m()).a(new f_2.b_2() {
                @SuppressLint("MissingPermission")
                @Override
                public void a(final Bundle bundle) {
                    com.google.android.gms.location.e_2.b.a(googleApiClient, locationRequest, location -> updateLocation(location));
                }

                @Override
                public void a(final int i) {

                }

                private void updateLocation(final Location location) {
                    // Null locations are dropped, so lastLocation keeps the last real fix.
                    if (location != null) {
                        lastLocation = location;
                    }
                }
            }).a((com.google.android.gms.common.api.a_2) com.google.android.gms.location.e_2.a).b();
        }

        googleApiClient.b();
    }

    private void requestLocationPermission() {
        final BusinessDetailsFragment fragment = this;
        final c.b.b.b_2 disposable = permissionManager.d(Manifest.permission.ACCESS_FINE_LOCATION)
                .b((c.b.d.e_2<com.c.a.a_2>) fragment::handleLocationPermission);

        // Kept in disposables rather than stopDisposables, and disposed by the loop in the
        // teardown override below.
        disposables.add(disposable);
    }

    private void handleLocationPermission(final com.c.a.a_2 result) throws Exception {
        final String permission = b_(R.string.permission_location);
        if (result.b) {
            showLongToast(a(R.string.permission_grant_success, permission));
            // Location updates start only on the success branch.
            startLocationUpdates();
        } else if (result.c) {
            showMessage(a(R.string.permission_grant_error, permission));
        } else {
            showMessage(a(R.string.permission_grant_error_never_ask, permission));
        }
    }

    @Override
    public void d() {
        // The injected references are dropped before the base teardown runs, so no callback may
        // use them afterwards.
        businessRepository = null;
        viewModel = null;
        permissionManager = null;
        super.d();
    }

    @Override
    public LifecycleCallbacks getLifecycleCallbacks() {
        return viewModel;
    }

    @Override
    public void setComponent(final ScreenComponent component) { component.inject(this); }

    @SuppressLint("MissingPermission")
    @Override
    public void a(final com.google.android.gms.maps.c_2 map) {
        this.googleMap = map;
        this.googleMap.a().a(false);

        final BusinessDetailsFragment fragment = this;
        // Tapping the map or the marker opens the full business map screen.
        this.googleMap.a((final LatLng latLng) -> fragment.onMapClicked(latLng));
        this.googleMap.a((final com.google.android.gms.maps.model.c_2 marker) -> fragment.onMarkerClicked(marker));

        // Whichever finishes second, the map or the business load, is the one that places the pin.
        showBusinessOnMap();
        permissionManager.c(Manifest.permission.ACCESS_FINE_LOCATION)
                .b((c.b.d.e_2<Boolean>) granted -> enableMyLocation(map, granted));
    }

    private void onMapClicked( final LatLng latLng) {
        openBusinessMap();
    }

    private boolean onMarkerClicked(final com.google.android.gms.maps.model.c_2 marker) {
        openBusinessMap();
        return true;
    }

    private static void enableMyLocation(final com.google.android.gms.maps.c_2 googleMap, final Boolean hasLocation) throws Exception {
        googleMap.a(true);
    }

    private void openBusinessMap() {
        a(BusinessMapActivity.createIntent(m(), viewModel.business.b()));
    }

    private void showBusinessOnMap() {
        // Called both when the map is ready and after each load, so both must be present.
        if (googleMap != null && viewModel.business.b() != null) {
            final double lat = viewModel.business.b().getLatitude();
            final double lon = viewModel.business.b().getLongitude();
            final LatLng latLng = new LatLng(lat, lon);

            // Centres the camera on the business at zoom 15.
            googleMap.a(com.google.android.gms.maps.b_2.a(latLng, 15.0F));

            googleMap.a(new com.google.android.gms.maps.model.d_2()
                    .a(com.google.android.gms.maps.model.b_2.a(R.drawable.ic_map_pin_small))
                    .a(latLng));
        }
    }

    /**
     * The bundle key must match the one read back when the fragment is created.
     */
    public static BusinessDetailsFragment newInstance(final Business business) {
        final BusinessDetailsFragment fragment = new BusinessDetailsFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("SELECTED_BUSINESS", business);
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void h() {
        // Disposes the permission subscriptions, which are not covered by stopDisposables.
        for (final c.b.b.b_2 disposable : disposables) {
            disposable.a();
        }
        super.h();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_business_details;
    }
}
