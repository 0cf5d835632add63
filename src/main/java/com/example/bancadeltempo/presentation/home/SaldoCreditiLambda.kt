/*
 * Holds a State of HomeUiState and, when invoked during composition, shows the current user's
 * credit balance through a formatted string resource.
 */
package com.example.bancadeltempo.presentation.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.bancadeltempo.R

/**
 * Reading uiState.value inside invoke, rather than copying it at construction, makes the Text
 * recompose whenever the state changes.
 */
class SaldoCreditiLambda(
    private val uiState: State<HomeUiState>
) {
    // Mostra il saldo crediti dell'utente corrente (0 se assente)
    @Composable
    operator fun invoke() {
        // The credit count is the format argument for R.string.saldo_crediti.
        Text(
            text =
                stringResource(
                    R.string.saldo_crediti,
                    uiState.value.currentUser
                        ?.crediti ?: 0,
                ),
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colorScheme.secondary,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
