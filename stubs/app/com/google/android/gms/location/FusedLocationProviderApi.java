// Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services, not
// on this host): delivers the device's last known location from android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Ignores request and sends at most one stored location, whereas the real API keeps
        // sending updates.
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                listener.onLocationChanged(location);
                return;
            }
        }
    }
}
