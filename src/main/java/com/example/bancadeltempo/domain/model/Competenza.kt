/*
 * Holds one skill a user offers: its category, credits per hour, rating, distance, coordinates and
 * the weekdays it is available.
 */
package com.example.bancadeltempo.domain.model

data class Competenza(
    val id: String,
    val utenteId: String,
    val nomeUtente: String,
    val titolo: String,
    val descrizione: String,
    val categoria: CategoriaCompetenza,
    val nomeCategoriaAltro: String? = null,
    val creditiPerOra: Int,
    val valutazione: Float,
    val distanzaMetri: Int,
    val latitudine: Double,
    val longitudine: Double,
    val quartiere: String = "",
    val giorniDisponibile: List<GiornoSettimana>,
    val attiva: Boolean = true
)
