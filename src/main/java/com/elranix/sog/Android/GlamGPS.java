package com.elranix.sog.Android;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

/**
 * Tells whether the phone's GPS is on.
 */
class GlamGPS {
    private final Context context;

    // TestTime passes null for handler: it only asks whether GPS is on.
    GlamGPS(Context context, Handler handler) {
        this.context = context;
    }

    boolean GPSisEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
