package com.example.bancadeltempo.util

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object LocationUtils {
    /**
     * Implementazione semplice della distanza tra due punti (Formula dell'Haversine).
     * Restituisce il risultato in metri.
     */
    fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Int {
        // Mean Earth radius; one degree of latitude apart gives about 6371000 × π/180 ≈ 111194
        // metres.
        val r = 6371000.0 // Raggio della Terra in metri
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        // a is the squared half-chord between the points, so it stays within 0..1 for valid
        // coordinates.
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLon / 2) * sin(dLon / 2)
        // c is the central angle in radians.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        // Truncates toward zero, so 49999.9 m becomes 49999 and passes a 50000 limit.
        return (r * c).toInt()
    }
}
