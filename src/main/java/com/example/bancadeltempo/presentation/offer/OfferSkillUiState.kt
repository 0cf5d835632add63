package com.example.bancadeltempo.presentation.offer

import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.GiornoSettimana

/**
 * Stato UI per la pagina di pubblicazione di una nuova offerta.
 *
 * Contiene:
 * - Valori del form (titolo, descrizione, categoria, altraCategoria, creditiPerOra, giorniSelezionati, distanzaMax)
 * - Errori di validazione (errorTitolo, errorDescrizione, errorGiorni, errorAltraCategoria)
 * - Indicatori di sistema (isLoading, isPublished, errorMessage)
 */
data class OfferSkillUiState(
    val titolo: String = "",
    val categoria: CategoriaCompetenza = CategoriaCompetenza.RIPARAZIONI,
    val altraCategoria: String = "",
    val descrizione: String = "",
    val creditiPerOra: Int = 10,
    val giorniSelezionati: Set<GiornoSettimana> = emptySet(),
    val distanzaMax: Int = 5000,  // Distanza massima (default 5000)

    // Indicatori di stato (caricamento, pubblicazione, errori di sistema)
    val isLoading: Boolean = false,
    val errorTitolo: String? = null,
    val errorDescrizione: String? = null,
    val errorGiorni: String? = null,
    val errorAltraCategoria: String? = null,
    val errorMessage: String? = null,
    val isPublished: Boolean = false
)
