/*
 * Immutable snapshot of a chat screen for one exchange: the exchange and its messages, dialog and
 * role flags, and hour and credit figures.
 */
package com.example.bancadeltempo.presentation.chat

import com.example.bancadeltempo.domain.model.Messaggio
import com.example.bancadeltempo.domain.model.Scambio

/**
 * Defaults describe a screen that is still loading, with no exchange, one hour detected and zero
 * computed credits.
 */
data class ChatUiState(
    val scambio: Scambio? = null,
    val messaggi: List<Messaggio> = emptyList(),

    val isLoading: Boolean = true,
    val showConfirmDialog: Boolean = false,
    val showReviewDialog: Boolean = false,
    val hasReviewed: Boolean = false,
    val isResponsabile: Boolean = false,
    val showFineProposta: Boolean = false,
    val userCredits: Int = 0,

    val oreRilevate: Int = 1,
    val creditiTotaliCalcolati: Int = 0,
    val myUserId: String = ""
)
