/*
 * Builds the state for a user profile screen. On creation it picks the user to show from the
 * navigation argument "userId", falling back to the signed-in user, and loads both users through
 * the repository. It then collects the target's skills as a flow. When the signed-in user's
 * position is known, each skill gets a distance from that position. Every result goes into one
 * StateFlow that the screen observes.
 */
package com.example.bancadeltempo.presentation.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.repository.CompetenzaRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import com.example.bancadeltempo.util.LocationUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val utenteRepository: UtenteRepository,
    private val competenzaRepository: CompetenzaRepository,
    private val supabaseRepository: SupabaseRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Null when the screen was opened without a "userId" argument, which loadProfile treats as
     * viewing one's own profile.
     */
    private val userId: String? = savedStateHandle.get<String>("userId")

    private val _uiState = MutableStateFlow(UserProfileUiState())
    val uiState: StateFlow<UserProfileUiState> = _uiState.asStateFlow()

    init {
        loadProfile()
    }

    private fun loadProfile() {
        // With no signed-in user the function returns before launching anything, so uiState keeps
        // its initial value.
        val myUserId = supabaseRepository.currentUserId ?: return
        
        // Se userId è nullo, stiamo vedendo il nostro profilo
        val targetId = userId ?: myUserId

        viewModelScope.launch {
            // isMyProfile is known before any loading, so it never waits on the network.
            _uiState.update { it.copy(isLoading = true, isMyProfile = targetId == myUserId, currentUserId = myUserId) }
            
            // 1. Carica utente target
            val user = utenteRepository.getUtenteById(targetId)
            // 2. Carica dati utente corrente per calcolo distanza
            val currentUser = utenteRepository.getUtenteById(myUserId)
            
            if (user != null) {
                _uiState.update { it.copy(utente = user) }
                
                // 3. Carica competenze offerte dal Target
                competenzaRepository.getCompetenzeByUtente(targetId).collectLatest { competenze ->
                    val updatedList = if (currentUser != null && currentUser.latitudine != 0.0) {
                        // A latitude of exactly 0.0 is treated as "no position", so distances are
                        // computed only when the current user's latitude is non-zero; otherwise
                        // the list is published unchanged.
                        competenze.map { competenza ->
                            val dist = LocationUtils.calculateDistance(
                                currentUser.latitudine, currentUser.longitudine,
                                competenza.latitudine, competenza.longitudine
                            )
                            competenza.copy(distanzaMetri = dist)
                        }
                    } else {
                        competenze
                    }

                    // collectLatest keeps this coroutine running, so each new emission of the
                    // skills flow replaces the list, and isLoading turns false only on the first
                    // emission.
                    _uiState.update { it.copy(competenze = updatedList, isLoading = false) }
                }
            } else {
                // When the target user is not found, loading stops and utente and competenze keep
                // their previous values.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
