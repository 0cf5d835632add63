/*
 * Returns one device location, trying the cheapest source first: a cached fix younger than five
 * minutes, then a fresh high-accuracy fix with a 12 s limit, then a balanced-power fix with an 8 s
 * limit, and finally the stale cached fix. getCurrentLocation checks permission before anything
 * else and checks provider state only after the cache misses. Every fresh request goes through the
 * one fused client held by this singleton. Any exception ends the attempt with null.
 */
package com.example.bancadeltempo.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await

@Singleton
class LocationHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val tag = "LocationHelper"
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    fun hasLocationPermission(): Boolean {
        val fineLocation = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val coarseLocation = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Either grant is enough, so with coarse-only permission getCurrentLocation still proceeds
        // and fixes may be approximate.
        return fineLocation || coarseLocation
    }

    fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (_: Exception) {
            false
        }
    }

    suspend fun getCurrentLocation(): Location? {
        if (!hasLocationPermission()) {
            Log.w(tag, "Permessi posizione mancanti")
            return null
        }

        return try {
            Log.d(tag, "Avvio recupero posizione")

            val lastLocation = fusedLocationClient.lastLocation.await()
            // A fix from 4 minutes ago is returned at once; one from 6 minutes ago falls through
            // to fresh requests.
            if (lastLocation != null && isRecent(lastLocation)) {
                Log.d(tag, "Uso lastLocation recente: ${lastLocation.latitude}, ${lastLocation.longitude}")
                return lastLocation
            }

            if (!isLocationEnabled()) {
                Log.w(tag, "Servizi posizione disattivati")
                // With providers off no fresh fix can arrive, so the stale cached fix, possibly
                // null, is returned instead of waiting out both timeouts.
                return lastLocation
            }

            val preciseLocation = requestSingleLocation(
                priority = Priority.PRIORITY_HIGH_ACCURACY,
                timeoutMillis = 12_000L
            )

            if (preciseLocation != null) {
                Log.d(tag, "Posizione precisa ottenuta: ${preciseLocation.latitude}, ${preciseLocation.longitude}")
                return preciseLocation
            }

            // Reached only when the precise request timed out or yielded null, so the worst case
            // waits about 20 s in total.
            val balancedLocation = requestSingleLocation(
                priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                timeoutMillis = 8_000L
            )

            if (balancedLocation != null) {
                Log.d(tag, "Posizione bilanciata ottenuta: ${balancedLocation.latitude}, ${balancedLocation.longitude}")
            } else {
                Log.w(tag, "Nessuna nuova posizione ottenuta")
            }

            // A stale cached fix is still preferred over returning nothing.
            balancedLocation ?: lastLocation
        } catch (e: SecurityException) {
            Log.e(tag, "Permessi posizione non disponibili", e)
            null
        } catch (e: Exception) {
            Log.e(tag, "Errore recupero posizione", e)
            null
        }
    }

    private fun isRecent(location: Location): Boolean {
        // The check is strict, so a fix exactly 300000 ms old already counts as stale.
        return System.currentTimeMillis() - location.time < LAST_LOCATION_MAX_AGE_MS
    }

    private suspend fun requestSingleLocation(
        priority: Int,
        timeoutMillis: Long
    ): Location? = withTimeoutOrNull(timeoutMillis) {
        val cancellationTokenSource = CancellationTokenSource()
        try {
            fusedLocationClient.getCurrentLocation(
                priority,
                cancellationTokenSource.token
            ).await()
        } finally {
            // Cancelling in finally stops the underlying request whether it completed, failed or
            // was cut off by the timeout.
            cancellationTokenSource.cancel()
        }
    }

    private companion object {
        /**
         * 5 * 60 * 1000 = 300000 ms, five minutes.
         */
        const val LAST_LOCATION_MAX_AGE_MS = 5 * 60 * 1000L
    }
}
