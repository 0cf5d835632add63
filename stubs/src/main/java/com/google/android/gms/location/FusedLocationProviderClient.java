// Stand-in for Google Play services' fused location client (the members the app calls), which
// needs Play services on the device; here it is backed by the platform LocationManager.
package com.google.android.gms.location;

import android.location.Location;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public interface FusedLocationProviderClient {
    Task<Location> getLastLocation();

    Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken);
}
