/*
 * Holds the credit history screen's state: the user, their transactions, and a loading flag that
 * starts true.
 */
package com.example.bancadeltempo.presentation.credits

import com.example.bancadeltempo.domain.model.Transazione
import com.example.bancadeltempo.domain.model.Utente

data class CreditHistoryUiState(
    val utente: Utente? = null,
    val transazioni: List<Transazione> = emptyList(),
    val isLoading: Boolean = true
)
