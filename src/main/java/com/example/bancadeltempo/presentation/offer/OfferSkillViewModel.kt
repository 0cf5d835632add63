/*
 * Holds the form state for offering a skill, validates it and publishes it as a new offer. Each
 * field setter updates one immutable UiState snapshot in a StateFlow and refreshes that field's
 * error message as the user types. pubblicaOfferta then runs in this order: full validation, a
 * word-list content check, building and inserting the offer, and finally a three-credit reward
 * with a matching transaction. uiState is the only state the screen reads; onSuccess runs only
 * after the state is marked as published.
 */
package com.example.bancadeltempo.presentation.offer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.repository.CompetenzaRepository
import com.example.bancadeltempo.data.repository.ScambioRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.GiornoSettimana
import com.example.bancadeltempo.domain.model.Transazione
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OfferSkillViewModel @Inject constructor(
    private val competenzaRepository: CompetenzaRepository,
    private val utenteRepository: UtenteRepository,
    private val scambioRepository: ScambioRepository,
    private val supabaseRepository: SupabaseRepository
) : ViewModel() {

    /**
     * Every change goes through update with copy, so collectors always receive a whole new
     * snapshot and never a partly mutated one.
     */
    private val _uiState = MutableStateFlow(OfferSkillUiState())
    val uiState: StateFlow<OfferSkillUiState> = _uiState.asStateFlow()

    /**
     * The error is recomputed on each keystroke, so it clears as soon as the text stops being
     * blank.
     */
    fun onTitoloChange(value: String) = _uiState.update { 
        it.copy(titolo = value, errorTitolo = if (value.isBlank()) "Campo obbligatorio" else null) 
    }

    fun onCategoriaChange(value: CategoriaCompetenza) = _uiState.update { it.copy(categoria = value) }

    fun onAltraCategoriaChange(value: String) = _uiState.update { 
        it.copy(altraCategoria = value, errorAltraCategoria = if (value.isBlank()) "Campo obbligatorio" else null) 
    }

    fun onDescrizioneChange(value: String) = _uiState.update { 
        it.copy(descrizione = value, errorDescrizione = if (value.isBlank()) "Campo obbligatorio" else null) 
    }

    fun onCreditiChange(value: Int) = _uiState.update { it.copy(creditiPerOra = value) }

    fun onDistanzaChange(value: Int) = _uiState.update { it.copy(distanzaMax = value) }

    /**
     * Toggling adds or removes the day from the set. For example, with only MONDAY selected,
     * toggling MONDAY leaves an empty set and shows the "at least one day" error; toggling it
     * again restores the day and clears the error.
     */
    fun toggleGiorno(giorno: GiornoSettimana) {
        _uiState.update { state ->
            val nuoviGiorni = if (giorno in state.giorniSelezionati) {
                state.giorniSelezionati - giorno
            } else {
                state.giorniSelezionati + giorno
            }
            state.copy(
                giorniSelezionati = nuoviGiorni, 
                errorGiorni = if (nuoviGiorni.isEmpty()) "Seleziona almeno un giorno" else null
            )
        }
    }

    /**
     * onSuccess is called from inside the coroutine only after the insert and reward steps
     * succeed. It is never called for invalid input, a missing user or a blocked word.
     */
    fun pubblicaOfferta(onSuccess: () -> Unit) {
        val state = _uiState.value
        // The free-text category is required only when ALTRO is chosen; for any other category
        // this check is true.
        val isAltroValido = state.categoria != CategoriaCompetenza.ALTRO || state.altraCategoria.isNotBlank()
        
        val isValid = state.titolo.isNotBlank() && 
            state.descrizione.isNotBlank() && 
            state.giorniSelezionati.isNotEmpty() &&
            isAltroValido

        // All four error fields are set together, so fields the user never touched also show their
        // errors after the first publish attempt.
        if (!isValid) {
            _uiState.update {
                it.copy(
                    errorTitolo = if (state.titolo.isBlank()) "Campo obbligatorio" else null,
                    errorDescrizione = if (state.descrizione.isBlank()) "Campo obbligatorio" else null,
                    errorGiorni = if (state.giorniSelezionati.isEmpty()) "Seleziona almeno un giorno" else null,
                    errorAltraCategoria = if (state.categoria == CategoriaCompetenza.ALTRO && state.altraCategoria.isBlank()) "Campo obbligatorio" else null
                )
            }
            return
        }

        // With no signed-in user the method returns before the loading flag is set, so the UI gets
        // no feedback.
        val myUserId = supabaseRepository.currentUserId ?: return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            try {
                // --- CONTROLLO BAD WORDS ---
                val badWords = supabaseRepository.getBadWords()
                // The values come from the snapshot taken at entry, so edits made while publishing
                // are ignored. A non-ALTRO category adds an empty element, which only adds a
                // trailing space.
                val inputTexts = listOf(state.titolo, state.descrizione, if (state.categoria == CategoriaCompetenza.ALTRO) state.altraCategoria else "")
                    .joinToString(" ")
                    .lowercase()
                
                // Each word is quoted, so regex metacharacters are matched literally, and it is
                // wrapped in word boundaries. For example, the word "casa" matches "la casa." but
                // not "casale".
                val hasBadWord = badWords.any { word ->
                    val pattern = "\\b" + java.util.regex.Pattern.quote(word.lowercase().trim()) + "\\b"
                    val regex = pattern.toRegex()
                    regex.containsMatchIn(inputTexts)
                }

                if (hasBadWord) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = "Contenuto non appropriato rilevato. Controlla il titolo e la descrizione.") }
                    return@launch
                }
                
                // The user may be null; the offer then gets default name, coordinates and
                // neighbourhood, and no reward is given.
                val utenteAttuale = utenteRepository.getUtenteById(myUserId)

                val nuovaOfferta = Competenza(
                    id = UUID.randomUUID().toString(),
                    utenteId = myUserId,
                    nomeUtente = utenteAttuale?.nome ?: "Utente",
                    titolo = state.titolo,
                    descrizione = state.descrizione,
                    categoria = state.categoria,
                    nomeCategoriaAltro = if (state.categoria == CategoriaCompetenza.ALTRO) state.altraCategoria else null,
                    creditiPerOra = state.creditiPerOra,
                    valutazione = 5.0f, // Tutte le nuove offerte partono a 5 stelle
                    distanzaMetri = state.distanzaMax,
                    latitudine = utenteAttuale?.latitudine ?: 0.0,
                    longitudine = utenteAttuale?.longitudine ?: 0.0,
                    quartiere = utenteAttuale?.quartiere ?: "Sconosciuto",
                    giorniDisponibile = state.giorniSelezionati.toList()
                )
                // The insert happens before the reward, so a failed insert lands in the outer
                // catch and no credits are added.
                competenzaRepository.insertCompetenza(nuovaOfferta)

                // Attribuzione premio di 3 crediti per nuova offerta
                utenteAttuale?.let { utente ->
                    android.util.Log.i("OfferSkillViewModel", "Attribuzione premio 3 crediti per nuova competenza all'utente: ${utente.id}.")
                    // The new balance is based on the user as fetched above, so the reward is
                    // added to that value.
                    val aggiornato = utente.copy(crediti = utente.crediti + 3)
                    utenteRepository.updateUtente(aggiornato, syncRemote = true)
                    
                    // Registra anche la transazione del premio
                    try {
                        scambioRepository.insertTransazione(
                            Transazione(
                                id = 0,
                                utenteId = aggiornato.id,
                                importo = 3,
                                descrizione = "Premio nuova competenza: ${state.titolo}",
                                timestamp = System.currentTimeMillis()
                            )
                        )
                    } catch (e: Exception) {
                        android.util.Log.e("OfferSkillViewModel", "Errore registrazione transazione premio", e)
                    }
                }

                _uiState.update { it.copy(isPublished = true, isLoading = false) }
                onSuccess()
            } catch (e: Exception) {
                android.util.Log.e("OfferSkillViewModel", "Errore pubblicazione offerta", e)
                _uiState.update { it.copy(isLoading = false, errorMessage = "Errore durante la pubblicazione: ${e.message}") }
            }
        }
    }
}
