/*
 * Room row type for the transazioni table.
 */
package com.example.bancadeltempo.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign the next key on insert.
 */
@Entity(tableName = "transazioni")
data class TransazioneEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val utenteId: String,
    val importo: Int,
    val descrizione: String,
    val timestamp: Long
)
