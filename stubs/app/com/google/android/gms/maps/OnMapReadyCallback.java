// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services, not on this host).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
