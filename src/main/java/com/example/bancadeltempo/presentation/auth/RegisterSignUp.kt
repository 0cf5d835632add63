/*
 * Sends a sign-up request to the view model's repository with the account details, a full name,
 * the detected location and a phone number. The result is returned as the repository gives it.
 */
package com.example.bancadeltempo.presentation.auth

internal class RegisterSignUp(
        private val viewModel: AuthViewModel,
        private val email: String,
        private val password: String,
        private val fullNome: String,
        private val locationData: DetectedLocation,
        private val telefono: String
) {
    /**
     * The city and quartiere are passed through as they are. For example, a failed location lookup
     * with latitude 0.0 and longitude 0.0 sends lat and lon as null.
     */
    suspend operator fun invoke(): String? {
        // Zero coordinates and a blank phone number are sent as null
        return viewModel.supabaseRepository.signUp(
                email = email,
                password = password,
                nome = fullNome,
                luogo = locationData.city,
                quartiere = locationData.quartiere,
                lat = locationData.latitude.takeIf { it != 0.0 },
                lon = locationData.longitude.takeIf { it != 0.0 },
                telefono = telefono.ifBlank { null }
            )
    }
}
