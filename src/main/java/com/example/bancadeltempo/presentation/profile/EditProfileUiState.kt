/*
 * Holds the edit-profile form state: the loaded user, the editable field values, loading and
 * saving flags, and one error message for each field.
 */
package com.example.bancadeltempo.presentation.profile

import com.example.bancadeltempo.domain.model.Utente

/**
 * The defaults describe a screen that is still loading, with empty fields, no changes and no
 * errors.
 */
data class EditProfileUiState(
    val initialUtente: Utente? = null,
    val nome: String = "",
    val quartiere: String = "",
    val citta: String = "",
    val coloreAvatar: String = "",

    // Stati della UI
    val isLoading: Boolean = true,
    val hasChanges: Boolean = false,
    val isSaving: Boolean = false,

    // Regola: ogni campo ha il suo errore
    val errorNome: String? = null,
    val errorQuartiere: String? = null,
    val errorCitta: String? = null
)
