/*
 * Passes each location in a delivered fused-location batch, in order, to
 * GeoLocator.processLocation.
 */
package net.pelvevik.android.geo;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationCallback;

final class GeoLocationCallback extends LocationCallback {
    final GeoLocator locator;

    GeoLocationCallback(GeoLocator _locator) {
        super();
        this.locator = _locator;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // A null result is ignored, so nothing is processed.
        if (result != null) {
            for (Location location : result.getLocations()) {
                locator.processLocation(location);
            }
        }
    }
}
