package com.example.bancadeltempo.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity Room per Competenza.
 *   - giorniDisponibile: lista → stringa separata da virgola
 */
@Entity(tableName = "competenze")
data class CompetenzaEntity(
    @PrimaryKey val id: String,
    val utenteId: String,
    val titolo: String,
    val descrizione: String,
    val categoria: String,                   // CategoriaCompetenza.name
    val nomeCategoriaAltro: String? = null,  // nome libero se categoria == ALTRO
    val creditiPerOra: Int,
    val valutazione: Float,
    val distanzaMetri: Int,
    val latitudine: Double,
    val longitudine: Double,
    val quartiere: String = "",
    val giorniDisponibile: String,           // joined da List<GiornoSettimana>
    val attiva: Boolean = true
)
