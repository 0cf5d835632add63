package com.example.bancadeltempo.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Riga della tabella recensioni: il voto e il commento lasciati dall'autore al fornitore di uno
 * scambio completato.
 */
@Serializable
data class RecensioneDto(
    @SerialName("fornitore_id") val fornitoreId: String,
    @SerialName("competenza_id") val competenzaId: String,
    @SerialName("scambio_id") val scambioId: String,
    @SerialName("autore_id") val autoreId: String,
    val voto: Int,
    val commento: String
)
