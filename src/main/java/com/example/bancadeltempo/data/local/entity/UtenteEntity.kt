/*
 * Room row type for the utenti table, keyed by a String id that callers must supply.
 */
package com.example.bancadeltempo.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row can be built from its first eight fields alone, because the rest have defaults;
 * dataUltimoBonus is the only nullable column.
 */
@Entity(tableName = "utenti")
data class UtenteEntity(
    @PrimaryKey
    val id: String,
    val nome: String,
    val coloreAvatar: String,
    val quartiere: String,
    val citta: String,
    val crediti: Int,
    val valutazione: Float,
    val totaleScambi: Int,
    val latitudine: Double = 0.0,
    val longitudine: Double = 0.0,
    val telefono: String = "",
    val creditiOra: Int = 0,
    val dataUltimoBonus: String? = null,
    val bonusPrimaCompetenzaRicevuto: Boolean = false
)
