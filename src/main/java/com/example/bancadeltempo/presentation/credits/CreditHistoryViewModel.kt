/*
 * Builds the credit history screen state from two streams keyed by the current user's id. Each
 * stream merges into one shared state flow through an atomic copy update, so either may emit first
 * without erasing the other's field. Both collectors live in the view model scope and stop when it
 * is cleared.
 */
package com.example.bancadeltempo.presentation.credits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.repository.ScambioRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreditHistoryViewModel @Inject constructor(
    private val utenteRepository: UtenteRepository,
    private val scambioRepository: ScambioRepository,
    private val supabaseRepository: SupabaseRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(CreditHistoryUiState())
    val uiState: StateFlow<CreditHistoryUiState> = _uiState.asStateFlow()

    init { loadHistory() }

    private fun loadHistory() {
        // With no current user id no stream starts, so the state keeps its defaults, including
        // isLoading true.
        val myUserId = supabaseRepository.currentUserId ?: return

        viewModelScope.launch {
            utenteRepository.observeUtenteById(myUserId).collect { user ->
                _uiState.update { it.copy(utente = user) }
            }
        }
        // Loading ends once the transaction list arrives
        scambioRepository.observeTransazioniUtente(myUserId)
            .onEach { list -> _uiState.update { it.copy(transazioni = list, isLoading = false) } }
            .launchIn(viewModelScope)
    }
}
