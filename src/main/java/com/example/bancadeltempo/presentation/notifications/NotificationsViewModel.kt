/*
 * Turns the repository's live stream of all messages into notification rows for the signed-in user
 * and exposes them as a StateFlow. Collection starts on creation in viewModelScope and ends when
 * the ViewModel is cleared. Each emitted list replaces the rows wholesale. State starts as loading
 * and leaves it on the first emission.
 */
package com.example.bancadeltempo.presentation.notifications

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.remote.model.MessaggioDto
import com.example.bancadeltempo.data.repository.SupabaseRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val supabaseRepository: SupabaseRepository
) : ViewModel() {

    private val _state = MutableStateFlow(NotificationUiState(isLoading = true))
    val state: StateFlow<NotificationUiState> = _state.asStateFlow()

    init {
        loadNotifications()
    }

    private fun loadNotifications() {
        // With no signed-in user nothing is collected, so loading ends with an empty list.
        val currentUserId = supabaseRepository.currentUserId ?: run {
             _state.update { it.copy(isLoading = false) }
             return
        }

        supabaseRepository.ascoltaTuttiIMessaggi()
            .onEach { messaggi: List<MessaggioDto> ->
                val received = messaggi
                    .filter { it.destinatarioId == currentUserId && !it.scambioId.isNullOrBlank() }
                    .sortedByDescending { it.timestamp }
                    .distinctBy { it.scambioId }
                    .map { msg ->
                        NotificationItem(
                            id = msg.id ?: "",
                            text = "Nuovo messaggio nello scambio",
                            time = formatTimestamp(msg.timestamp ?: System.currentTimeMillis()),
                            icon = Icons.AutoMirrored.Filled.Message,
                            senderId = msg.mittenteId,
                            scambioId = msg.scambioId
                        )
                    }

                _state.update { it.copy(notifications = received, isLoading = false) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Uses the device zone: same day gives HH:mm, the previous day gives Ieri, anything else gives
     * dd/MM. Any exception yields Poco fa.
     */
    private fun formatTimestamp(timestamp: Long): String {
        return try {
            val date = java.time.LocalDateTime.ofInstant(
                java.time.Instant.ofEpochMilli(timestamp),
                java.time.ZoneId.systemDefault()
            )
            val now = java.time.LocalDateTime.now()
            when {
                date.toLocalDate() == now.toLocalDate() -> date.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"))
                date.toLocalDate() == now.toLocalDate().minusDays(1) -> "Ieri"
                else -> date.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM"))
            }
        } catch (_: Exception) {
            "Poco fa"
        }
    }
}
