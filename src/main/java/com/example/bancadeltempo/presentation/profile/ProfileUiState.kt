/*
 * Holds what the own-profile screen shows: the user, their skills, completed exchanges, loading
 * and error flags, and the viewer's id.
 */
package com.example.bancadeltempo.presentation.profile

import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.Scambio
import com.example.bancadeltempo.domain.model.Utente

data class ProfileUiState(
    val utente: Utente? = null,
    val mieCompetenze: List<Competenza> = emptyList(),
    val scambiCompletati: List<Scambio> = emptyList(),
    val isLoading: Boolean = true,
    val myUserId: String = "",
    val error: String? = null
)
