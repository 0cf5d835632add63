package com.example.bancadeltempo.presentation.auth

import kotlinx.coroutines.flow.update

private class ObserveAuthStatusCollector(
        private val viewModel: AuthViewModel
) : kotlinx.coroutines.flow.FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Null values and emissions outside reset-password mode are ignored; only message
        // changes.
        if (value != null && viewModel._uiState.value.isResetPasswordMode) {
            viewModel._uiState.update {
                it.copy(
                    message = "Inserisci la nuova password"
                )
            }
        }
    }
}
