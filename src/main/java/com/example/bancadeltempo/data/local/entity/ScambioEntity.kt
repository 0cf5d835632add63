/*
 * Room row type for the scambi table, keyed by a String id that callers must supply.
 */
package com.example.bancadeltempo.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * stato is a plain String column with no constraint on its values.
 */
@Entity(tableName = "scambi")
data class ScambioEntity(
    @PrimaryKey
    val id: String,
    val competenzaId: String,
    val richiedenteId: String,
    val fornitoreId: String,
    val totaleCrediti: Int,
    val stato: String,
    val timestamp: Long
)
