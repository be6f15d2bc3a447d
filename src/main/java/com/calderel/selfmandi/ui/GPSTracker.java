/*
 * Takes one reading in the constructor and keeps it in fields that the getters return unchanged;
 * the reading is never refreshed afterwards.
 */
package com.calderel.selfmandi.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Reads the last known location once, GPS first, then network. Without a location permission or
 * an enabled provider it reports no location and 0 for both coordinates.
 */
public class GPSTracker {
    boolean canGetLocation = false;
    double latitude;
    double longitude;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        // Returns only when neither permission is granted; with just one of them it goes on and
        // may reach the SecurityException below.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            return;
        }
        // Set as soon as a provider is enabled, even if neither provider has a stored location, in
        // which case both coordinates stay 0.
        canGetLocation = true;
        Location location = null;
        try {
            if (gps) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // Network is tried only when GPS gave nothing, for example when GPS is enabled but has
            // no fix yet.
            if (location == null && network) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // only one of the two permissions was granted
        }
        // A null location leaves latitude and longitude at their default of 0.0.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * True once the provider check has passed; it does not mean a location was found.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
