/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps is not served, and a
 * map needs Google Play services on the device). It draws nothing: it keeps what it is asked for.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
