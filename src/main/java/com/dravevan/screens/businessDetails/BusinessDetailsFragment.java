/*
 * Shows one business. onCreate puts the Business from the arguments into the view model.
 * onViewCreated binds the layout, starts a repository reload, lets a drag stretch the content
 * frame, loads the cover image and scrolls back to the top on every MapEvent. The map is set up
 * right away only if fine location is already granted; otherwise a permission request runs, and a
 * grant starts fused location updates and calls initMap again. The pin is drawn by
 * showBusinessOnMap from both onMapReady and the reload result, so whichever comes second places
 * it, and taps on the map or pin open BusinessMapActivity.
 */
package com.dravevan.screens.businessDetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;

import io.reactivex.disposables.Disposable;

import com.squareup.picasso.Picasso;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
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
import com.dravevan.events.EventBus;
import com.dravevan.helpers.RoundedCornersTransform;
import com.dravevan.events.model.MapEvent;
import com.dravevan.screens.businessMap.BusinessMapActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Business details screen
 */
public final class BusinessDetailsFragment
        extends BaseFragment
        implements OnMapReadyCallback {

    /**
     * The next three fields and schedulers are assigned by BusinessDetailsInjector's setters, and
     * onDetach sets the first three back to null.
     */
    BusinessRepository businessRepository;
    BusinessDetailsViewModel viewModel;
    RxPermissions permissionManager;
    private GoogleMap googleMap;
    private Location lastLocation;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * The pin now on the map, kept so showBusinessOnMap can remove it before adding another.
     */
    private Marker marker;
    private BusinessDetailsBinding binding;
    /**
     * Holds only the location permission request subscriptions, which are disposed in
     * onDestroyView.
     */
    List<Disposable> disposables = new ArrayList<>();

    SchedulerProvider schedulers;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under the same SELECTED_BUSINESS key that newInstance writes.
        final Business business = (Business) getArguments().getSerializable("SELECTED_BUSINESS");

        // Fails at once, because every later step reads viewModel.business.
        if (business == null) {
            throw new NullPointerException("must pass business");
        }

        // Setting the field runs the view model's property callback, which derives the display
        // flags and the first phone number from this business.
        viewModel.business.set(business);

        FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(getActivity(), business.getTitle(), null);
    }


    /**
     * Loading the business
     */
    private void loadBusiness(final int businessId) {
        // Fetches fresh data for the id on the io scheduler and delivers it on the main thread:
        // success goes to showBusiness and failure goes to onLoadError. The subscription is kept
        // in the inherited stopDisposables.
        showProgress();
        final BusinessDetailsFragment fragment = this;
        final Disposable disposable = businessRepository.observeBusiness(businessId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(fragment::showBusiness, throwable -> fragment.onLoadError(businessId, throwable));
        stopDisposables.add(disposable);
    }

    private void showBusiness(final Business business) throws Exception {
        // Merges the fetched fields into the business already shown, then redraws the pin; the pin
        // only appears if the map is ready by now.
        hideProgress();
        viewModel.updateBusiness(business);
        showBusinessOnMap();
    }

    private void onLoadError(final int businessId, final Throwable throwable) throws Exception {
        // Logs the failure and offers a retry action that calls loadBusiness again with the same
        // id, so the user can retry as often as needed.
        AppUtils.logError("BusinessDetailsFragment", "Error", throwable);
        hideProgress();
        final BusinessDetailsFragment fragment = this;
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
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The reload starts from the id of the business passed in the arguments; until it returns,
        // the fields from the arguments are shown.
        loadBusiness(viewModel.business.get().getId());
        binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);

        // Stretches contentFrame with a drag. At the start of a drag its height is recorded, each
        // progress step sets the height to that value plus progress, and the end of the drag
        // restores the recorded height. The 400 is passed to SwipeTouchListener as is.
        binding.scrollView.setOnTouchListener(new SwipeTouchListener(getContext(), 400, new SwipeTouchListener.SwipeListener() {
            @Override
            public void onSwipeStart() {
                // The height is captured once per gesture; the null check stops a repeated start
                // call from recording an already stretched height.
                if (swipeView == null) {
                    swipeView = binding.contentFrame;
                    originalHeight = swipeView.getLayoutParams().height;
                }
            }

            @Override
            public void onSwipeEnd() {
                if (swipeView != null) {
                    ViewGroup.LayoutParams params = swipeView.getLayoutParams();
                    savedParams = params;
                    params.height = originalHeight;
                    swipeView.setLayoutParams(params);
                }
                // Cleared so the next gesture reads the height afresh.
                originalHeight = 0;
                swipeView = null;
            }

            @Override
            public void onSwipeProgress(int progress) {
                if (swipeView != null) {
                    ViewGroup.LayoutParams params = swipeView.getLayoutParams();
                    // Example: a recorded height of 300 px and a progress of 120 give 420 px.
                    params.height = originalHeight + progress;
                    swipeView.setLayoutParams(params);
                }

            }

            private ViewGroup.LayoutParams savedParams;
            private View swipeView;
            private int originalHeight = 0;
        }));

        initMap();

        // The cover is center-cropped to 480x280 with RoundedCornersTransform(20, 0). Any
        // exception while parsing or loading, such as from a null cover image, leaves the header
        // image unchanged.
        try {
            Uri imageUri = Uri.parse(viewModel.business.get().getCoverImage());

            Picasso.with(getContext())
                    .load(imageUri)
                    .centerCrop()
                    .resize(480, 280)
                    .transform(new RoundedCornersTransform(20, 0))
                    .into(binding.headerImage);
        } catch (final Exception throwable) {
            // do nothing
        }

        final BusinessDetailsFragment fragment = this;
        // The filter passes only MapEvent instances from the bus, and each one scrolls the details
        // back to the top.
        stopDisposables.add(EventBus
                .toObservable()
                .filter(BusinessDetailsFragment::isMapEvent)
                .subscribe(fragment::resetScroll)
        );

        // The title text shrinks or grows between 6 and 36 sp, in 1 sp steps, to fit its bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.titleText, 6, 36, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    private static boolean isMapEvent(final Object event) throws Exception {
        return event instanceof MapEvent;
    }

    private void resetScroll(final Object event) throws Exception {
        binding.scrollView.fling(0);
        binding.scrollView.smoothScrollTo(0,0);
    }

    /**
     * Map
     */
    private void initMap() {
        // With fine location granted, the fragment with id map is asked for its GoogleMap, and
        // onMapReady follows. Without the permission, a request runs, and handleLocationPermission
        // calls initMap again after a grant.
        if (permissionManager.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync((OnMapReadyCallback) this);
        } else {
            requestLocationPermission();
        }
    }

    private void startLocationUpdates() {
        // The request and the client are built on the first call and reused on later calls. The
        // request asks for high-accuracy fixes every 60 s, and no more often than every 30 s.
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(60000L);
            locationRequest.setFastestInterval(30000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getContext()).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                // Updates are requested only once the client has connected; this path is reached
                // only from the grant branch of handleLocationPermission.
                @SuppressLint("MissingPermission")
                @Override
                public void onConnected(final Bundle bundle) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, location -> updateLocation(location));
                }

                @Override
                public void onConnectionSuspended(final int i) {

                }

                private void updateLocation(final Location location) {
                    // Null fixes are ignored, so lastLocation keeps the most recent real fix.
                    if (location != null) {
                        lastLocation = location;
                    }
                }
            }).addApi(LocationServices.API).build();
        }

        // Runs on every call, including when the client was built earlier.
        googleApiClient.connect();
    }

    private void requestLocationPermission() {
        final BusinessDetailsFragment fragment = this;
        // requestEach emits one Permission result per requested permission, here a single one,
        // which handleLocationPermission handles.
        final Disposable disposable = permissionManager.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(fragment::handleLocationPermission);

        disposables.add(disposable);
    }

    /**
     * There are three outcomes. A grant shows a toast and starts location updates and the map. A
     * denial where a rationale may be shown gives the plain error. A denial where no rationale may
     * be shown gives the never-ask message.
     */
    private void handleLocationPermission(final Permission result) throws Exception {
        final String permission = getString(R.string.permission_location);
        if (result.granted) {
            showLongToast(getString(R.string.permission_grant_success, permission));
            // Location updates start, and the map is requested, only on the success branch.
            startLocationUpdates();
            initMap();
        } else if (result.shouldShowRequestPermissionRationale) {
            showMessage(getString(R.string.permission_grant_error, permission));
        } else {
            showMessage(getString(R.string.permission_grant_error_never_ask, permission));
        }
    }

    @Override
    public void onDetach() {
        // Drops the injected references when the fragment leaves its activity.
        businessRepository = null;
        viewModel = null;
        permissionManager = null;
        super.onDetach();
    }

    @Override
    public LifecycleCallbacks getLifecycleCallbacks() {
        return viewModel;
    }

    @Override
    public void setComponent(final ScreenComponent component) { component.inject(this); }

    /**
     * The map is kept static: all gestures are off, and a tap on the map or the pin opens
     * BusinessMapActivity instead. The pin is drawn here in case the reload has already returned,
     * and the my-location layer is turned on once the permission request emits.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(final GoogleMap map) {
        this.googleMap = map;
        this.googleMap.getUiSettings().setAllGesturesEnabled(false);

        final BusinessDetailsFragment fragment = this;
        this.googleMap.setOnMapClickListener((final LatLng latLng) -> fragment.onMapClicked(latLng));
        this.googleMap.setOnMarkerClickListener((final Marker marker) -> fragment.onMarkerClicked(marker));

        showBusinessOnMap();
        permissionManager.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> enableMyLocation(map, granted));
    }

    private void onMapClicked( final LatLng latLng) {
        openBusinessMap();
    }

    /**
     * Returning true consumes the click, so the map's default marker behaviour, the info window
     * and camera move, does not run.
     */
    private boolean onMarkerClicked(final Marker marker) {
        openBusinessMap();
        return true;
    }

    private static void enableMyLocation(final GoogleMap googleMap, final Boolean hasLocation) throws Exception {
        googleMap.setMyLocationEnabled(true);
    }

    private void openBusinessMap() {
        startActivity(BusinessMapActivity.createIntent(getContext(), viewModel.business.get()));
    }

    private void showBusinessOnMap() {
        // Needs both the map and the business. A call that comes before onMapReady does nothing,
        // and onMapReady calls this again later.
        if (googleMap != null && viewModel.business.get() != null) {
            final double lat = viewModel.business.get().getLatitude();
            final double lon = viewModel.business.get().getLongitude();
            final LatLng latLng = new LatLng(lat, lon);

            // Centres on the business at zoom 15, with no animation.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));

            // The previous pin is removed, so each load leaves one pin.
            if (marker != null) {
                marker.remove();
            }
            marker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_small))
                    .position(latLng));
        }
    }

    /**
     * The business is stored in the arguments, which the framework keeps when it recreates the
     * fragment, under the key that onCreate reads.
     */
    public static BusinessDetailsFragment newInstance(final Business business) {
        final BusinessDetailsFragment fragment = new BusinessDetailsFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("SELECTED_BUSINESS", business);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Disposes the permission subscriptions, which are not covered by stopDisposables, and
        // ends the location updates started after the grant.
        for (final Disposable disposable : disposables) {
            disposable.dispose();
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutResId() {
        // The layout is inflated by the base fragment and bound in onViewCreated.
        return R.layout.fragment_business_details;
    }
}
