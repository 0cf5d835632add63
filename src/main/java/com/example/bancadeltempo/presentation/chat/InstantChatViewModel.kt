/*
 * Backs a one-to-one chat screen between the signed-in user and the user whose id arrives under
 * the saved-state key "userId". On construction it reads the current id, loads the other user's
 * record, starts observing stored direct messages if the id is non-blank, and asks the server to
 * refresh messages. Each result is merged into a single state flow through copy updates, so the
 * screen always sees one snapshot. Sending goes through the chat repository, and this class
 * changes the displayed list only when the observed flow emits again.
 */
package com.example.bancadeltempo.presentation.chat

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.repository.ChatRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InstantChatViewModel @Inject constructor(
    private val supabaseRepository: SupabaseRepository,
    private val chatRepository: ChatRepository,
    private val utenteRepository: UtenteRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val tag = "InstantChatViewModel"
    /**
     * checkNotNull throws at construction if the navigation argument is missing, so no instance
     * exists without a counterpart id.
     */
    private val altroUtenteId: String = checkNotNull(savedStateHandle["userId"])

    private val _uiState = MutableStateFlow(InstantChatUiState())
    val uiState: StateFlow<InstantChatUiState> = _uiState.asStateFlow()

    init {
        // Recupero ID utente in modo sicuro
        val myId = supabaseRepository.currentUserId ?: ""
        // An empty string stands for no user here; in that case no listener is started and
        // messaggi is never filled by this class.
        _uiState.update { it.copy(myUserId = myId) }

        Log.d(tag, "Inizializzazione Instant Chat con utente: $altroUtenteId")

        loadDestinatario()

        if (myId.isNotBlank()) {
            startListening(myId)
        }

        // Forza subito il refresh dei messaggi dal server
        viewModelScope.launch {
            try {
                Log.d(tag, "Richiesta rinfresco messaggi dal server...")
                // Failures are only logged and leave the UI state unchanged.
                supabaseRepository.refreshMessaggi()
            } catch (e: Exception) {
                Log.e(tag, "Errore refresh messaggi: ${e.message}")
            }
        }
    }

    private fun loadDestinatario() {
        viewModelScope.launch {
            // Carica i dati dell'altro utente
            val user = utenteRepository.getUtenteById(altroUtenteId)
            if (user == null) {
                Log.w(tag, "Destinatario $altroUtenteId non trovato in locale")
            }
            // A null lookup is still written, so destinatario can be null and the screen has to
            // handle a missing recipient.
            _uiState.update { it.copy(destinatario = user) }
        }
    }

    private fun startListening(myId: String) {
        // Osserva i messaggi diretti salvati in Room
        chatRepository.observeDirectMessages(myId, altroUtenteId)
            .onEach { msgs ->
                Log.d(tag, "Visualizzazione di ${msgs.size} messaggi caricati da Room")

                // Aggiorna subito la UI
                _uiState.update { it.copy(messaggi = msgs, isLoading = false) }

                // Only messages from the other user count: two unread messages sent by me plus one
                // read message from them give false, so no read-marking call is made.
                val hasUnread = msgs.any { it.mittenteId == altroUtenteId && !it.letto }
                if (hasUnread) {
                    chatRepository.markDirectAsRead(myId, altroUtenteId)
                }
            }
            .catch { e ->
                Log.e(tag, "Errore osservazione Room: ${e.message}")
                // After catch the flow ends, so no further message updates reach this ViewModel.
                _uiState.update { it.copy(isLoading = false) }
            }
            .launchIn(viewModelScope)
    }

    fun sendMessage(text: String) {
        if (text.isBlank()) return
        viewModelScope.launch {
            // Usa l'ID già presente in uiState o recuperalo al volo
            val myId = uiState.value.myUserId.takeIf { it.isNotBlank() }
                ?: supabaseRepository.currentUserId ?: ""

            if (myId.isBlank()) {
                Log.e(tag, "Errore: Utente non autenticato")
                return@launch
            }

            try {
                // Errors are only logged, so a failed send leaves the UI state unchanged.
                chatRepository.sendMessage(
                    scambioId = null,
                    mittenteId = myId,
                    destinatarioId = altroUtenteId,
                    testo = text
                )
            } catch (e: Exception) {
                Log.e(tag, "Errore invio messaggio: ${e.message}")
            }
        }
    }
}
