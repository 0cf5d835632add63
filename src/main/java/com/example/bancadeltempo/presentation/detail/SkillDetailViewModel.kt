/*
 * Loads one skill's detail screen and sends exchange requests for it, publishing everything
 * through a single state flow. On creation the skill, its provider and reviews are fetched one
 * after another, then two live subscriptions keep two fields current: whether the signed-in user
 * has offers of their own, and the user's profile with a distance to the skill. A request is only
 * sent once both the skill and the current user are in state and the offer and credit checks pass;
 * otherwise a dialog flag is raised for the screen to dismiss later.
 */
package com.example.bancadeltempo.presentation.detail

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.repository.CompetenzaRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.domain.usecase.GetUtenteUseCase
import com.example.bancadeltempo.domain.usecase.ManageScambioUseCase
import com.example.bancadeltempo.util.LocationUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SkillDetailViewModel @Inject constructor(
    private val competenzaRepository: CompetenzaRepository,
    private val getUtenteUseCase: GetUtenteUseCase,
    private val manageScambioUseCase: ManageScambioUseCase,
    private val supabaseRepository: SupabaseRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the navigation arguments carry no skillId, so
     * the view model cannot be built without one.
     */
    private val skillId: String = checkNotNull(savedStateHandle["skillId"])

    private val _uiState = MutableStateFlow(SkillDetailUiState())
    val uiState: StateFlow<SkillDetailUiState> = _uiState.asStateFlow()

    init {
        loadData()
    }

    private fun loadData() {
        // Senza utente autenticato non si carica nulla
        val currentUserId = supabaseRepository.currentUserId ?: return

        // Steps 1 and 2 run strictly in sequence, so the provider and reviews are only requested
        // after the skill lookup returns a non-null skill.
        viewModelScope.launch {
            try {
                // 1. Carica Skill
                val skill = competenzaRepository.getCompetenzaById(skillId)
                _uiState.update { it.copy(skill = skill) }

                // 2. Carica Provider
                if (skill != null) {
                    val provider = getUtenteUseCase.getOnce(skill.utenteId)
                    _uiState.update { it.copy(provider = provider) }

                    // Carica recensioni
                    val reviews = supabaseRepository.getRecensioniByCompetenza(skillId)
                    _uiState.update { it.copy(reviews = reviews) }
                }

                // 3. Controlla Offerte Utente
                launch {
                    competenzaRepository.getCompetenzeByUtente(currentUserId).collect { myOffers ->
                        _uiState.update { it.copy(hasUserOffers = myOffers.isNotEmpty()) }
                    }
                }

                // 4. Carica Utente Corrente e Distanza
                getUtenteUseCase(currentUserId).collect { user ->
                    _uiState.update { state ->
                        var dist = state.skill?.distanzaMetri ?: 0

                        // A latitude of exactly 0.0 is treated as no stored location. In that case
                        // the distance keeps the skill's own distanzaMetri, or 0 when there is no
                        // skill.
                        if (user != null && state.skill != null && user.latitudine != 0.0) {
                            dist = LocationUtils.calculateDistance(
                                user.latitudine, user.longitudine,
                                state.skill.latitudine, state.skill.longitudine
                            )
                        }
                        // isLoading is cleared only when the current-user flow emits (or in the
                        // catch below), so the skill, provider and reviews can already be in state
                        // while loading is still shown.
                        state.copy(currentUser = user, calculatedDistance = dist, isLoading = false)
                    }
                }

            } catch (e: Exception) {
                Log.e("SkillDetailVM", "Errore loadData: ${e.message}")
                _uiState.update { it.copy(isLoading = false) } // Sblocca UI anche se fallisce
            }
        }
    }

    fun onSendRequest(messaggio: String, onNavigateToChat: (String) -> Unit) {
        // Returns silently when the skill or current user has not loaded yet. The offer check runs
        // before the credit check, so a user with no offers sees only the offer dialog.
        val currentState = _uiState.value
        val skill = currentState.skill ?: return
        val user = currentState.currentUser ?: return

        // Controllo formale: non hai offerte?
        if (!currentState.hasUserOffers) {
            _uiState.update { it.copy(showOfferRequiredDialog = true) }
            return
        }

        // For example, 2 credits against a rate of 3 credits per hour raises the credits dialog
        // and sends nothing.
        if (user.crediti < skill.creditiPerOra) {
            _uiState.update { it.copy(showInsufficientCreditsDialog = true) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isRequestSending = true) }
            try {
                val scambioId = manageScambioUseCase.creaRichiesta(user, skill, messaggio)
                // Navigation happens only when creaRichiesta returns normally; on an exception it
                // is only logged and the screen stays put.
                onNavigateToChat(scambioId)
            } catch (e: Exception) {
                Log.e("SkillDetailVM", "Errore onSendRequest: ${e.message}")
            } finally {
                // This runs in finally, so isRequestSending is reset after success and after failure.
                _uiState.update { it.copy(isRequestSending = false) }
            }
        }
    }

    fun dismissCreditsDialog() { _uiState.update { it.copy(showInsufficientCreditsDialog = false) } }
    fun dismissOfferDialog() { _uiState.update { it.copy(showOfferRequiredDialog = false) } }
}
