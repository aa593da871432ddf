/*
 * Shows one business on a Google Map as a pin whose info window is a data-bound card with the
 * business's cover image. onCreate moves the business from the arguments into the injected view
 * model, and onViewCreated requests the map, inflates the card and starts the image load. Each
 * onMapReady stores and pads the map, asks for the location permission, installs the card as the
 * info window and rebuilds the pin. A loaded image requests the map again, so onMapReady runs once
 * more and the card is redrawn.
 */
package com.dravevan.screens.businessMap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dravevan.R;
import com.dravevan.binding.ImageItemBinding;
import com.dravevan.commons.base.BaseFragment;
import com.dravevan.commons.base.LifecycleCallbacks;
import com.dravevan.business.Business;
import com.dravevan.di.ScreenComponent;
import com.dravevan.helpers.RoundedCornersTransform;

public final class BusinessMapFragment extends BaseFragment implements OnMapReadyCallback {
    /**
     * Package-private so BusinessMapInjector can write them; onCreate already reads viewModel, so
     * both must be set before it runs.
     */
    BusinessMapViewModel viewModel;
    RxPermissions rxPermissions;
    private GoogleMap map;
    private ImageItemBinding binding;
    /**
     * The single pin on the map; updateMarker removes the old one before adding its replacement.
     */
    private Marker marker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Business args = (Business) getArguments().getSerializable("SELECTED_BUSINESS");
        if (args == null) {
            throw new NullPointerException("must pass business");
        }
        // The card, the image address and the pin position are all read later from this field.
        viewModel.selectedBusiness.set(args);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This local map is the SupportMapFragment from the layout and hides the GoogleMap field
        // of the same name; the image callback below calls getMapAsync on it.
        final SupportMapFragment map = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);
        // Not attached to the layout: the card is shown only as the view the info window adapter
        // returns, and the parent is passed just for layout parameters.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.view_business_on_map, (ViewGroup) view, false);


        binding.setItem(this.viewModel.selectedBusiness.get());
        binding.executePendingBindings();

        // Anything thrown while building or starting the load is only printed, so the map and pin
        // still appear without the image.
        try {

            Uri uri = Uri.parse(viewModel.selectedBusiness.get().getCoverImage());
            Picasso.with(getContext())
                    .load(uri)
                    .placeholder(R.drawable.back_home)
                    .error(R.drawable.back_home)
                    .centerCrop()
                    .resize(480, 280)
                    .transform(new RoundedCornersTransform(20, 0))
                    .into(new Target() {
                        // Google Maps draws an info window as a snapshot of its view, so setting
                        // the bitmap alone would not show; requesting the map again re-runs
                        // onMapReady, whose updateMarker replaces the pin and opens the window
                        // anew.
                        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            binding.image.setImageBitmap(bitmap);
                            map.getMapAsync(BusinessMapFragment.this);
                        }

                        @Override public void onBitmapFailed(Drawable errorDrawable) {
                            binding.image.setImageDrawable(errorDrawable);
                        }

                        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
                            binding.image.setImageDrawable(placeHolderDrawable);
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * References are dropped before super.onDetach(). With map null, a later updateMarker call does
     * nothing.
     */
    @Override public void onDetach() {
        this.viewModel = null;
        this.rxPermissions = null;
        this.map = null;
        super.onDetach();
    }

    @Override public LifecycleCallbacks getLifecycleCallbacks() {
        return viewModel;
    }

    @Override public void setComponent(ScreenComponent component) {
        component.inject(this);
    }

    @SuppressLint("MissingPermission")
    @Override public void onMapReady(GoogleMap map) {
        // A fixed 60 dp turned into pixels and rounded to nearest: at density 2.625, 60 × 2.625 +
        // 0.5 = 158.0, giving 158 px of top padding, which moves the map's center and controls
        // below that band.
        int statusBarHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        this.map = map;
        this.map.setPadding(0, statusBarHeight, 0, 0);

        this.map.setOnMapClickListener(this::onMapClick);

        // Runs on every onMapReady call, including the one after the image loads; only a grant
        // passes the filter, and the request is bound to the fragment's lifecycle.
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(bindToLifecycle())
                .filter(BusinessMapFragment::isGranted)
                .subscribe(granted -> enableMyLocation(map, granted));

        // Returning the card from getInfoWindow replaces the whole default window; Google Maps
        // consults getInfoContents only when getInfoWindow gives null.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override public View getInfoWindow(
                    Marker compMarker) {
                View view =  binding.getRoot();



                return view;
            }

            @Override public View getInfoContents(
                    Marker compMarker) {
                return null;
            }
        });

        // Last, so the adapter is in place when the pin's info window is opened.
        updateMarker();
    }

    private void onMapClick(LatLng latLng) {
        marker.hideInfoWindow();
    }

    private static boolean isGranted(Boolean granted) throws Exception {
        return granted;
    }

    /**
     * Reached only after the filter, so granted is true here; that check is why onMapReady
     * suppresses the lint warning.
     */
    private static void enableMyLocation(GoogleMap map, Boolean granted)
            throws Exception {
        map.setMyLocationEnabled(true);
    }

    /**
     * Does nothing until the map is ready or after detach. Each call drops the previous pin so at
     * most one exists, moves the camera without animation to the business at zoom 12, then adds
     * the large pin and opens its info window.
     */
    private void updateMarker() {
        if (map != null) {
            if (marker != null) {
                marker.hideInfoWindow();
                marker.remove();
                marker = null;
            }

            double latitude = viewModel.selectedBusiness.get().getLatitude();
            double longitude = viewModel.selectedBusiness.get().getLongitude();


            LatLng pos = new LatLng(
                latitude,
                longitude
                    );
            float zoom = 12.0f;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, zoom));
            marker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_large)).position(pos));
            marker.showInfoWindow();
        }
    }

    /**
     * Stores the business under the key that onCreate(Bundle) reads. A null business here ends in the
     * NullPointerException thrown there.
     */
    public static BusinessMapFragment newInstance(Business business) {
        BusinessMapFragment fragment = new BusinessMapFragment();

        Bundle args = new Bundle();
        args.putSerializable("SELECTED_BUSINESS", business);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_business_map;
    }
}
