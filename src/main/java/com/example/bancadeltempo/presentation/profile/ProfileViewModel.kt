/*
 * Backs the profile screen with a single state flow that every action merges into through copy
 * updates. At construction it reads the signed-in user's id and starts three collectors for that
 * user: profile, skills and exchanges, filtered to the completed ones. Logout signs out, then
 * wipes the local database and settings before calling back. Skill deletion and error clearing act
 * only on that same state.
 */
package com.example.bancadeltempo.presentation.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.local.AppDatabase
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import com.example.bancadeltempo.data.repository.CompetenzaRepository
import com.example.bancadeltempo.data.repository.ScambioRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import com.example.bancadeltempo.domain.model.StatoScambio
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ProfileViewModel @Inject constructor(
    private val utenteRepository: UtenteRepository,
    private val competenzaRepository: CompetenzaRepository,
    private val scambioRepository: ScambioRepository,
    private val supabaseRepository: SupabaseRepository,
    private val appDatabase: AppDatabase,
    private val settingsManager: SettingsManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        // This must run before loadProfileData, which reads the id back from the state; a missing
        // id becomes an empty string.
        _uiState.update { it.copy(myUserId = supabaseRepository.currentUserId ?: "") }
        loadProfileData()
    }

    private fun loadProfileData() {
        val myId = _uiState.value.myUserId
        // With no signed-in user, no collectors start and the screen simply stops loading.
        if (myId.isBlank()) {
            _uiState.update { it.copy(isLoading = false) }
            return
        }

        viewModelScope.launch {
            utenteRepository.observeUtenteById(myId).collect { utente -> _uiState.update { it.copy(utente = utente) } }
        }
        competenzaRepository.getCompetenzeByUtente(myId).onEach { comp -> _uiState.update { it.copy(mieCompetenze = comp) } }.launchIn(viewModelScope)
        // Only this collector clears isLoading, so the spinner stays until the exchanges flow
        // first emits, even if the profile and skills arrived earlier.
        scambioRepository.observeScambiUtente(myId).map { scambi -> scambi.filter { it.stato == StatoScambio.COMPLETATO } }.onEach { scambi -> _uiState.update { it.copy(scambiCompletati = scambi, isLoading = false) } }.launchIn(viewModelScope)
    }

    fun logout(onSuccess: () -> Unit) {
        // NonCancellable: the sign-out switches the start destination, and the rebuilt graph
        // clears this view model before the local data is wiped; the logout still runs to its end.
        viewModelScope.launch(NonCancellable) {
            _uiState.update { it.copy(isLoading = true) }
            // The order matters: if signOut throws, nothing local is wiped and only the error is
            // shown.
            try {
                supabaseRepository.signOut()
                // puliamo il database locale
                withContext(Dispatchers.IO) {
                    appDatabase.clearAllTables()
                }
                // Settings are cleared only after the database wipe succeeds; a failure here
                // leaves the tables already emptied.
                settingsManager.clearAllData()
                
                _uiState.update { it.copy(isLoading = false) }
                // Runs only after all three steps succeed.
                onSuccess()
            } catch (e: Exception) {
                Log.e("ProfileViewModel", "Errore logout: ${e.message}")
                _uiState.update { it.copy(isLoading = false, error = "Errore durante il logout: ${e.message}") }
            }
        }
    }

    fun eliminaCompetenza(id: String) {
        viewModelScope.launch {
            try {
                val success = competenzaRepository.deleteCompetenza(id)
                // A false result is shown with this fixed message, while exceptions below are only
                // logged and never reach the UI state.
                if (!success) {
                    _uiState.update { it.copy(error = "Crediti insufficienti per rimuovere la competenza (minimo 3 richiesti)") }
                }
            } catch (e: Exception) {
                Log.e("ProfileViewModel", "Errore eliminazione competenza: ${e.message}")
            }
        }
    }

    /**
     * Resets only the error and leaves every other field as it was.
     */
    fun clearError() { _uiState.update { it.copy(error = null) } }
}
