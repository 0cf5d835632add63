/*
 * Reverse-geocodes a device location into a DetectedLocation by using the view model's context and
 * the default locale to ask Geocoder for at most one address. The city and quartiere come from
 * that address, with fixed default strings filling any gaps. The latitude and longitude are always
 * copied unchanged from the input location, even when geocoding fails.
 */
package com.example.bancadeltempo.presentation.auth

private class DetectLocationGeocode(
        private val viewModel: AuthViewModel,
        private val location: android.location.Location
) {
    suspend operator fun invoke(): DetectedLocation {
        return try {
            val geocoder = android.location.Geocoder(viewModel.context, java.util.Locale.getDefault())
            val addresses = geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                1
            )
            val address = addresses?.firstOrNull()
            
            // This fallback chain runs in order: locality, then subAdminArea, then a fixed name,
            // and the neighborhood chain works the same way. A null or empty address list reaches
            // the fixed names on both lines.
            val city = address?.locality ?: address?.subAdminArea ?: "Piombino"
            val neighborhood = address?.subLocality ?: address?.thoroughfare ?: address?.featureName ?: "Centro"
            
            DetectedLocation(
                city = city,
                quartiere = neighborhood,
                latitude = location.latitude,
                longitude = location.longitude
            )
        } catch (e: Exception) {
            // Any geocoder exception ends up here, and the fixed city and quartiere are returned
            // with the original coordinates.
            DetectedLocation(
                city = "Piombino",
                quartiere = "GPS",
                latitude = location.latitude,
                longitude = location.longitude
            )
        }
    }
}
