// Stand-in for Google Play services (not served here): answers with the platform's last known location that is no older than
// the request allows, from the GPS or the network provider, or with none.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final Context mContext;

    FusedLocationProviderClient(Context context) {
        mContext = context;
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        if (token != null && token.isCancellationRequested()) {
            return Task.forCanceled();
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return Task.forResult(null);
        }
        try {
            // Only cached fixes are read in this stub, and the priority and duration are ignored;
            // Play services gets a fresh fix when no recent one exists.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null
                        && System.currentTimeMillis() - location.getTime() <= request.maxUpdateAgeMillis) {
                    return Task.forResult(location);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return Task.forException(e);
        }
        return Task.forResult(null);
    }
}
