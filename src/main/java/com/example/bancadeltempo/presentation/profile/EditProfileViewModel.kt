/*
 * Holds the edit-profile form for the signed-in user. On creation it looks up the current user id
 * and loads that user's record once. It copies the record into a single state flow as both the
 * form fields and an untouched original. Each field handler replaces one value, marks the form
 * changed and clears that field's error. Saving checks the three text fields, then writes the
 * original with the edited values and calls back.
 */
package com.example.bancadeltempo.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val utenteRepository: UtenteRepository,
    private val supabaseRepository: SupabaseRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(EditProfileUiState())
    val uiState: StateFlow<EditProfileUiState> = _uiState.asStateFlow()

    init { loadUtente() }

    private fun loadUtente() {
        // Without a signed-in user id nothing loads, so the state keeps its defaults.
        val myUserId = supabaseRepository.currentUserId ?: return
        viewModelScope.launch {
            // A missing record also stops here, leaving the fields and loading flag as they were.
            val utente = utenteRepository.getUtenteById(myUserId) ?: return@launch
            _uiState.update {
                it.copy(
                    initialUtente = utente,
                    nome = utente.nome,
                    quartiere = utente.quartiere,
                    citta = utente.citta,
                    coloreAvatar = utente.coloreAvatar,
                    isLoading = false
                )
            }
        }
    }

    /**
     * Every edit marks the form changed, even if the text ends up equal to the loaded value.
     */
    fun onNomeChange(value: String) = _uiState.update {
        it.copy(nome = value, hasChanges = true, errorNome = null)
    }

    fun onQuartiereChange(value: String) = _uiState.update {
        it.copy(quartiere = value, hasChanges = true, errorQuartiere = null)
    }

    fun onCittaChange(value: String) = _uiState.update {
        it.copy(citta = value, hasChanges = true, errorCitta = null)
    }

    /**
     * The colour has no error field, so only the value and the change flag are set.
     */
    fun onColorSelect(hex: String) = _uiState.update {
        it.copy(coloreAvatar = hex, hasChanges = true)
    }

    fun saveChanges(onSuccess: () -> Unit) {
        val current = _uiState.value
        // Blank means empty or whitespace only, so a name of three spaces fails.
        val hasError = current.nome.isBlank() || current.quartiere.isBlank() || current.citta.isBlank()

        if (hasError) {
            // All three errors are recomputed, so a field that is now filled loses its earlier
            // message in the same update.
            _uiState.update {
                it.copy(
                    errorNome = if (current.nome.isBlank()) "Nome obbligatorio" else null,
                    errorQuartiere = if (current.quartiere.isBlank()) "Quartiere obbligatorio" else null,
                    errorCitta = if (current.citta.isBlank()) "Città obbligatoria" else null
                )
            }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            // The snapshot taken before launch is what gets written, so edits made after the call
            // are not saved. With no loaded record nothing is written and onSuccess is not called.
            current.initialUtente?.let { u ->
                utenteRepository.updateUtente(
                    u.copy(
                        nome = current.nome,
                        quartiere = current.quartiere,
                        citta = current.citta,
                        coloreAvatar = current.coloreAvatar
                    )
                )
                onSuccess()
            }
        }
    }
}
