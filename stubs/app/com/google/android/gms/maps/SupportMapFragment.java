// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Play services, not on this
// host): its view is a plain frame, and getMapAsync hands every callback the one GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        map = new GoogleMap(mapView);
        return mapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Needs the view to be created first, whereas the real fragment queues earlier callbacks.
        getView().post(() -> callback.onMapReady(map));
    }
}
