// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services, not on this host):
// the map it is on draws its info window.
package com.google.android.gms.maps.model;

public final class Marker {
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        void remove(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    /**
     * Play services creates markers through GoogleMap.addMarker; here the caller passes the host,
     * and only position and icon are kept.
     */
    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.hideInfoWindow(this);
    }

    public void remove() {
        hideInfoWindow();
        host.remove(this);
    }
}
