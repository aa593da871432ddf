// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Play services, not on this host).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    /**
     * Marker reads these fields directly, whereas Play services exposes getPosition() and
     * getIcon().
     */
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
