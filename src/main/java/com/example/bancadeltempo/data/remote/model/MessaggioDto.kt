/*
 * Holds one message as a serializable record whose snake_case JSON keys map to camelCase
 * properties; only sender id and text are required.
 */
package com.example.bancadeltempo.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when mittente_id or testo is absent, since they lack defaults; other missing
 * fields become null, or false for letto.
 */
@Serializable
data class MessaggioDto(
    val id: String? = null,
    @SerialName("scambio_id") val scambioId: String? = null,
    @SerialName("mittente_id") val mittenteId: String,
    @SerialName("destinatario_id") val destinatarioId: String? = null,
    val testo: String,
    val timestamp: Long? = null,
    @SerialName("created_at") val createdAt: String? = null,
    val letto: Boolean = false,
)
