/*
 * Immutable snapshot of what the skill detail screen shows: the skill, both users, reviews,
 * distance, and the loading, sending and dialog flags.
 */
package com.example.bancadeltempo.presentation.detail

import com.example.bancadeltempo.data.remote.model.RecensioneDto
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.Utente

/**
 * Defaults give the starting state: isLoading is true, and every other field is empty, null, zero
 * or false.
 */
data class SkillDetailUiState(
    val skill: Competenza? = null,
    val currentUser: Utente? = null,
    val provider: Utente? = null,
    val reviews: List<RecensioneDto> = emptyList(),
    val calculatedDistance: Int = 0,
    val isLoading: Boolean = true,
    val isRequestSending: Boolean = false,
    val showInsufficientCreditsDialog: Boolean = false,
    val showOfferRequiredDialog: Boolean = false,
    val hasUserOffers: Boolean = false
)
