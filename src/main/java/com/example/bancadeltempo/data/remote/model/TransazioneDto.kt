/*
 * Carries one transaction for kotlinx.serialization, stored under the serialized key utente_id for
 * utenteId.
 */
package com.example.bancadeltempo.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When id or timestamp is missing from the input, it decodes to null through its default.
 */
@Serializable
data class TransazioneDto(
    val id: Int? = null,
    @SerialName("utente_id")
    val utenteId: String,
    val importo: Int,
    val descrizione: String,
    val timestamp: Long? = null
)
