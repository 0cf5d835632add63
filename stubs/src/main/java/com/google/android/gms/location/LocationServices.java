// Stand-in for Google Play services' LocationServices entry point: hands out a fused location
// client that reads the platform LocationManager (shadowed by Robolectric) instead of Play services.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new PlatformClient(
                (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE));
    }

    private static final class PlatformClient implements FusedLocationProviderClient {
        private final LocationManager manager;

        PlatformClient(LocationManager manager) {
            this.manager = manager;
        }

        /** The newest last known fix of the GPS and network providers, or null. */
        @Override
        public Task<Location> getLastLocation() {
            Location best = null;
            // Unlike the real fused client, which returns its own cached fused fix, this reads the
            // platform's last known fix of the GPS and network providers only and keeps the one
            // with the later time.
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return Tasks.forResult(best);
        }

        /**
         * First fix from the enabled providers that fit the priority; null at once when none is
         * enabled. Cancelling the token removes the request and cancels the task.
         */
        @Override
        public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
            List<String> providers = new ArrayList<>();
            if (priority == Priority.PRIORITY_PASSIVE) {
                providers.add(LocationManager.PASSIVE_PROVIDER);
            } else {
                if (priority != Priority.PRIORITY_LOW_POWER && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    providers.add(LocationManager.GPS_PROVIDER);
                }
                if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    providers.add(LocationManager.NETWORK_PROVIDER);
                }
            }
            if (providers.isEmpty()) {
                return Tasks.forResult(null);
            }

            TaskCompletionSource<Location> source = cancellationToken != null
                    ? new TaskCompletionSource<>(cancellationToken)
                    : new TaskCompletionSource<>();
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    manager.removeUpdates(this);
                    source.trySetResult(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
            }
            if (cancellationToken != null) {
                cancellationToken.onCanceledRequested(() -> manager.removeUpdates(listener));
            }
            return source.getTask();
        }
    }
}
