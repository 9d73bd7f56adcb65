package net.pelvevik.android.geo;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import g6.d_2;

final class GeoLocationCallback extends d_2 {
    final GeoLocator locator;

    GeoLocationCallback(GeoLocator _locator) {
        super();
        this.locator = _locator;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        if (result != null) {
            for (Location location : result.P1()) {
                locator.processLocation(location);
            }
        }
    }
}
