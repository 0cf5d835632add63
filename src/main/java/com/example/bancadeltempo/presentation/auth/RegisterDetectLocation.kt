/*
 * Returns whatever DetectedLocation the view model's detectLocation produces, unchanged.
 */
package com.example.bancadeltempo.presentation.auth

private class RegisterDetectLocation(
        private val viewModel: AuthViewModel
) {
    suspend operator fun invoke(): DetectedLocation {
        return viewModel.detectLocation()
    }
}
