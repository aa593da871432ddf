// Stand-in for com.google.android.gms.common.api.Api (Google Play services, not on this host).
package com.google.android.gms.common.api;

public final class Api {
    public Api(String name) {
    }
}
