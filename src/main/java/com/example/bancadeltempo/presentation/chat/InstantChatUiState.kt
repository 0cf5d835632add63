/*
 * Immutable state for a direct chat with one user; it starts loading, with no messages and a null
 * recipient profile.
 */
package com.example.bancadeltempo.presentation.chat

import com.example.bancadeltempo.domain.model.Messaggio
import com.example.bancadeltempo.domain.model.Utente

data class InstantChatUiState(
    val messaggi: List<Messaggio> = emptyList(),
    val myUserId: String = "",
    val destinatario: Utente? = null, // Qui salveremo il profilo
    val isLoading: Boolean = true
)
