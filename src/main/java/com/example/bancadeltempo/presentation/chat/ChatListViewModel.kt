/*
 * Builds the chat list state from the signed-in user's messages stored locally. It groups them by
 * the other participant and adds that user's profile to each group. The user id is read once, when
 * the ViewModel is created, so a later sign-in is not seen by this instance. Collection runs in
 * viewModelScope and stops when the ViewModel is cleared.
 */
package com.example.bancadeltempo.presentation.chat

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.repository.ChatRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class ChatListViewModel @Inject constructor(
    private val chatRepository: ChatRepository,
    private val supabaseRepository: SupabaseRepository,
    private val utenteRepository: UtenteRepository
) : ViewModel() {

    private val tag = "ChatListViewModel"

    private val _uiState = MutableStateFlow(ChatListUiState())
    val uiState: StateFlow<ChatListUiState> = _uiState.asStateFlow()

    init {
        val myId = supabaseRepository.currentUserId
        _uiState.update { it.copy(myUserId = myId) }

        // Senza utente loggato non c'è nulla da osservare
        if (myId.isNullOrBlank()) {
            _uiState.update { it.copy(isLoading = false) }
        } else {
            loadChats(myId)
        }
    }

    /**
     * Every emission from Room rebuilds the whole list. For example, messages A→me, me→A and B→me
     * give two groups, A with two messages and B with one. Messages addressed to oneself, or with
     * a blank other party, are dropped. maxBy cannot fail because groupBy never produces empty
     * groups. The profile lookup runs once per group on every emission. A blank scambioId becomes
     * null, and only incoming unread messages set hasUnread.
     */
    private fun loadChats(myId: String) {
        // Tutti i messaggi dell'utente da Room, raggruppati per interlocutore
        chatRepository.observeAllUserMessages(myId)
            .onEach { messaggi ->
                val chats = messaggi
                    .groupBy { if (it.mittenteId == myId) it.destinatarioId else it.mittenteId }
                    .filterKeys { it.isNotBlank() && it != myId }
                    .map { (otherId, msgs) ->
                        val last = msgs.maxBy { it.timestamp }
                        ChatListItem(
                            lastMessage = last,
                            otherUser = utenteRepository.getUtenteById(otherId),
                            otherUserId = otherId,
                            scambioId = last.scambioId.takeIf { it.isNotBlank() },
                            hasUnread = msgs.any { it.destinatarioId == myId && !it.letto }
                        )
                    }
                    .sortedByDescending { it.lastMessage.timestamp }

                // A single update replaces the list and clears loading together, so the screen
                // never shows an empty list while still loading.
                _uiState.update { it.copy(chats = chats, isLoading = false) }
            }
            .catch { e ->
                Log.e(tag, "Errore caricamento chat: ${e.message}")
                // After catch, the upstream flow has ended. The last list stays on screen, and new
                // messages no longer update it for the rest of this ViewModel's life.
                _uiState.update { it.copy(isLoading = false) }
            }
            .launchIn(viewModelScope)
    }
}
