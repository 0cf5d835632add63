/*
 * Immutable snapshot of the home screen: user, skill list, loading and locating flags, and search
 * filters.
 */
package com.example.bancadeltempo.presentation.home

import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.Utente

/**
 * Defaults start loading with an empty query, category TUTTE and a 50 km distance limit.
 */
data class HomeUiState(
    val currentUser: Utente? = null,
    val competenze: List<Competenza> = emptyList(),
    val isLoading: Boolean = true,
    val isLocating: Boolean = false,
    val searchQuery: String = "",
    val selectedCategory: CategoriaCompetenza = CategoriaCompetenza.TUTTE,
    val maxDistanceKm: Float = 50f
)
