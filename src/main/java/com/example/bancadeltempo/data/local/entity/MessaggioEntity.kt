/*
 * Room row type for the messaggi table, one instance per stored row.
 */
package com.example.bancadeltempo.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The String id is not generated, so callers must supply it; letto defaults to false.
 */
@Entity(tableName = "messaggi")
data class MessaggioEntity(
    @PrimaryKey val id: String,
    val scambioId: String,
    val mittenteId: String,
    val destinatarioId: String,
    val testo: String,
    val timestamp: Long,
    val letto: Boolean = false
)
