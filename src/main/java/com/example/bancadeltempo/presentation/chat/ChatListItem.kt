package com.example.bancadeltempo.presentation.chat

import com.example.bancadeltempo.domain.model.Messaggio
import com.example.bancadeltempo.domain.model.Utente

// ── Item della lista ──────────────────────────────────────────────────────────

data class ChatListItem(
    val lastMessage: Messaggio,
    val otherUser: Utente?,
    val otherUserId: String,
    /** Id dello scambio collegato, se presente. */
    val scambioId: String? = null,
    /** true se c'è almeno un messaggio non letto. */
    val hasUnread: Boolean = false,
)
