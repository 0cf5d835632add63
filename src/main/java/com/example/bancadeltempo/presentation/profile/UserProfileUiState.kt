/*
 * State for viewing a profile: the user, their skills, whether it belongs to the viewer, and the
 * viewer's id.
 */
package com.example.bancadeltempo.presentation.profile

import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.Utente

data class UserProfileUiState(
    val utente: Utente? = null,
    val competenze: List<Competenza> = emptyList(),
    val isLoading: Boolean = true,
    val isMyProfile: Boolean = false,
    val currentUserId: String = ""
)
