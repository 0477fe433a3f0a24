/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps is not served, and a
 * map needs Google Play services on the device). It draws nothing: it keeps what it is asked for.
 */
package com.google.android.gms.maps.model;

/** An image for a marker, here the drawable resource it is made from. */
public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
