/*
 * Waits five seconds, then clears the error and sets the email-verification flag in the view
 * model's UI state.
 */
package com.example.bancadeltempo.presentation.auth

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private class RegisterDelayedLoading(
        private val viewModel: AuthViewModel
) {
    suspend operator fun invoke() {
        delay(5000L)
        viewModel._uiState.update { it.copy(error = null, showEmailVerificationMessage = true) }
    }
}
