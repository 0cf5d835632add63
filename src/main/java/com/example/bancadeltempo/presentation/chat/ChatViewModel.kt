/*
 * Drives the chat screen for one exchange, whose "scambioId" comes from the saved state. It
 * watches the signed-in user id, and for each non-blank id it loads the review flag, the exchange,
 * the messages and the user's credits into one ChatUiState flow. Each message update recomputes
 * the detected hours and the total credits due, and marks incoming messages as read. Sending
 * resolves the recipient locally, falling back to the server. Review and confirmation actions read
 * the current state snapshot, so they rely on the observers having filled it first.
 */
package com.example.bancadeltempo.presentation.chat

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.remote.model.RecensioneDto
import com.example.bancadeltempo.data.repository.ChatRepository
import com.example.bancadeltempo.data.repository.ScambioRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.SyncRepository
import com.example.bancadeltempo.domain.usecase.GetUtenteUseCase
import com.example.bancadeltempo.util.OreDetector
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val scambioRepository: ScambioRepository,
    private val chatRepository: ChatRepository,
    private val syncRepository: SyncRepository,
    private val supabaseRepository: SupabaseRepository,
    private val getUtenteUseCase: GetUtenteUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val tag = "ChatViewModel"
    /**
     * checkNotNull throws IllegalStateException while the ViewModel is being built if the
     * navigation arguments lack "scambioId".
     */
    private val scambioId: String = checkNotNull(savedStateHandle["scambioId"])
    private val _uiState = MutableStateFlow(ChatUiState())
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    init {
        Log.d(tag, "Inizializzazione Chat per lo scambio: $scambioId")
        // Realtime sync is started once per ViewModel instance, before any observer is attached.
        syncRepository.startRealtimeSync()
        observeUserAndData()
    }

    private fun observeUserAndData() {
        // Osserva l'ID utente in tempo reale dalla sessione Supabase
        supabaseRepository.currentUserIdFlow
            .onEach { userId ->
                val sessionId = userId ?: ""
                Log.d(tag, "Sessione aggiornata nel ViewModel: $sessionId")

                _uiState.update { it.copy(myUserId = sessionId) }

                // Every non-blank emission calls loadData and observeUserCredits again, and each
                // call launches its own collectors in viewModelScope.
                if (sessionId.isNotBlank()) {
                    loadData(sessionId)
                    markMessagesAsRead(sessionId)
                    observeUserCredits(sessionId)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun observeUserCredits(userId: String) {
        // A null user yields 0 credits, so a requester whose user record is missing fails the
        // credit check in confirmaScambio unless the amount due is 0.
        getUtenteUseCase(userId)
            .onEach { user ->
                _uiState.update { it.copy(userCredits = user?.crediti ?: 0) }
            }
            .launchIn(viewModelScope)
    }

    private fun markMessagesAsRead(myId: String) {
        viewModelScope.launch {
            chatRepository.markAsRead(scambioId, myId)
        }
    }

    private fun loadData(myId: String) {
        // Carica stato recensione iniziale
        viewModelScope.launch {
            // The review flag is read once per loadData call; after that, only inviaRecensione
            // sets it.
            val reviewed = supabaseRepository.hasUserReviewedScambio(scambioId)
            _uiState.update { it.copy(hasReviewed = reviewed) }
        }

        // Osserva scambio (Reattività Live)
        scambioRepository.observeScambioById(scambioId)
            .onEach { scambio ->
                if (scambio != null) {
                    _uiState.update { it.copy(scambio = scambio) }
                    // Recomputed here because the total needs the exchange's creditiPerOra, which
                    // may arrive after the messages.
                    calcolaCrediti()
                } else {
                    // fetchScambioRemoto does not touch the UI state; it only syncs the fetched
                    // exchange into scambioRepository.
                    Log.w(tag, "Scambio non trovato in Room, ricarico da server...")
                    // Se non lo trovo in locale, lo prendo da remoto
                    fetchScambioRemoto()
                }
            }
            .catch { e -> Log.e(tag, "Errore observeScambio: ${e.message}") }
            .launchIn(viewModelScope)

        // Osserva messaggi (Reattività Live)
        chatRepository.getMessagesForScambio(scambioId)
            .onEach { messaggi ->
                val oreReali = OreDetector.detect(messaggi) ?: 1
                _uiState.update { it.copy(messaggi = messaggi, isLoading = false, oreRilevate = oreReali) }
                calcolaCrediti()

                // Only unread messages from other users count, so the user's own unread messages
                // never trigger a mark-as-read.
                val ciSonoMessaggiNuoviDaLeggere = messaggi.any { it.mittenteId != myId && !it.letto }
                if (ciSonoMessaggiNuoviDaLeggere) {
                    markMessagesAsRead(myId)
                }
            }
            .catch { e ->
                Log.e(tag, "Errore messaggi: ${e.message}")
                // On error only the spinner is cleared; the last emitted messages stay in the
                // state.
                _uiState.update { it.copy(isLoading = false) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * A null DTO does nothing, and exceptions are logged and swallowed, so callers never see a
     * failure.
     */
    private suspend fun fetchScambioRemoto() {
        try {
            val remoteDto = supabaseRepository.getScambio(scambioId)
            if (remoteDto != null) {
                scambioRepository.syncScambioFromDto(remoteDto)
            }
        } catch (e: Exception) {
            Log.e(tag, "Fetch remoto fallito: ${e.message}")
        }
    }

    private fun calcolaCrediti() {
        val state = _uiState.value
        val scambio = state.scambio
        // A missing exchange or competence gives 0 per hour, so the total becomes 0.
        val valoreComp = scambio?.competenza?.creditiPerOra ?: 0
        // The hours come from the state inside update, while the exchange comes from the earlier
        // snapshot. For example, 2 hours at 5 credits gives 10.
        _uiState.update { it.copy(creditiTotaliCalcolati = it.oreRilevate * valoreComp) }
    }

    fun sendMessage(text: String) {
        if (text.isBlank()) return

        // The live session id takes precedence over the copy kept in the UI state.
        val myId = supabaseRepository.currentUserId ?: _uiState.value.myUserId
        if (myId.isBlank()) {
            Log.e(tag, "Invio fallito: ID utente non disponibile.")
            return
        }

        viewModelScope.launch {
            // 1. TENTATIVO LOCALE
            val scambioLocal = scambioRepository.getRawScambioById(scambioId)
            var destinatarioId = if (scambioLocal != null) {
                // If the user is the requester, the recipient is the provider; otherwise it is the
                // requester.
                if (scambioLocal.richiedenteId == myId) scambioLocal.fornitoreId else scambioLocal.richiedenteId
            } else ""

            // 2. SAFETY FALLBACK SE LOCALE INCERTO O COINCIDENTE CON ME
            if (destinatarioId.isBlank() || destinatarioId == myId) {
                Log.w(tag, "Dati locali incoerenti, richiedo info destinatario al server...")
                // The server is asked only when the local recipient is blank or equals the sender.
                val scambioRemote = supabaseRepository.getScambio(scambioId)

                if (scambioRemote != null) {
                    destinatarioId = if (scambioRemote.richiedenteId == myId)
                        // The remote provider id may be null, and it is turned into "" so that the
                        // final check rejects it.
                        scambioRemote.fornitoreId ?: ""
                    else scambioRemote.richiedenteId

                    // AGGIORNA ROOM IMMEDIATAMENTE
                    scambioRepository.syncScambioFromDto(scambioRemote)
                }
            }

            // 3. VALIDAZIONE FINALE
            if (destinatarioId.isNotBlank() && destinatarioId != "null" && destinatarioId != myId) {
                // The message is sent only when the recipient is non-blank, is not the literal
                // "null" and differs from the sender.
                Log.i(tag, "Invio messaggio autorizzato: da $myId a $destinatarioId")
                chatRepository.sendMessage(scambioId, myId, destinatarioId, text)
            } else {
                Log.e(tag, "INVIO BLOCCATO: Destinatario non valido o coincidente con mittente. (dest=$destinatarioId, me=$myId)")
            }
        }
    }

    /**
     * The dialog handlers only flip UI flags; none of them calls a repository.
     */
    fun onConfirmClick() { _uiState.update { it.copy(showConfirmDialog = true) } }
    fun onDismissConfirm() { _uiState.update { it.copy(showConfirmDialog = false) } }
    fun onReviewClick() { _uiState.update { it.copy(showReviewDialog = true) } }
    fun onDismissReview() { _uiState.update { it.copy(showReviewDialog = false) } }
    // Nessuna chiusura della proposta nei repository: nasconde solo l'azione.
    fun onFineProposta() { _uiState.update { it.copy(showFineProposta = false) } }

    /**
     * Returns silently without the exchange, the provider id or the competence id. The author is
     * taken from myUserId in the snapshot.
     */
    fun inviaRecensione(voto: Int, commento: String) {
        val state = _uiState.value
        val scambio = state.scambio ?: return
        val fornitoreId = scambio.fornitore?.id ?: return
        val competenzaId = scambio.competenza?.id ?: return

        viewModelScope.launch {
            try {
                val recensioneDto = RecensioneDto(
                    fornitoreId = fornitoreId,
                    competenzaId = competenzaId,
                    scambioId = scambio.id,
                    autoreId = state.myUserId,
                    voto = voto,
                    commento = commento
                )

                supabaseRepository.insertRecensione(recensioneDto)
                // The flag is set and the dialog closed only after the insert succeeds; on an
                // exception both stay unchanged.
                _uiState.update { it.copy(hasReviewed = true) }
                onDismissReview()
            } catch (e: Exception) {
                Log.e(tag, "Errore invio recensione: ${e.message}")
            }
        }
    }

    /**
     * onSuccess receives every outcome message, failures included.
     */
    fun confermaScambio(onSuccess: (String) -> Unit) {
        val state = _uiState.value
        val scambio = state.scambio ?: return
        val me = state.myUserId
        val crediti = state.userCredits
        val dovuto = state.creditiTotaliCalcolati

        // Only the requester is checked for credits. For example, 4 credits against 6 due returns
        // the error message and launches nothing.
        if (me == scambio.richiedente?.id) {
            if (crediti < dovuto) {
                onSuccess("Crediti insufficienti per completare lo scambio!")
                return
            }
        }

        viewModelScope.launch {
            try {
                // totaleCrediti is replaced with the computed amount due before the exchange is
                // persisted.
                val scambioFinale = scambio.copy(totaleCrediti = dovuto)
                scambioRepository.confermaScambioCompleta(scambioFinale)
                onDismissConfirm()
                onSuccess("Scambio completato!")
            } catch (e: Exception) {
                Log.e(tag, "Errore conferma: ${e.message}")
                onSuccess("Errore durante la conferma dello scambio. Riprova.")
            }
        }
    }
}
