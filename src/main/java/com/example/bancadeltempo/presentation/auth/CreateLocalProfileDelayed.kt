/*
 * Waits ten seconds, then clears the loading flag and message in the view model's UI state before
 * calling onSuccess with false.
 */
package com.example.bancadeltempo.presentation.auth

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class CreateLocalProfileDelayed(
        private val viewModel: AuthViewModel,
        private val onSuccess: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        delay(10000L)
        viewModel._uiState.update { it.copy(isLoading = false, message = null) }
        onSuccess(false)
    }
}
