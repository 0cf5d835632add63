/*
 * Holds one exchange record for kotlinx.serialization, mapping its snake_case JSON keys onto
 * Kotlin properties.
 */
package com.example.bancadeltempo.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, offerente_id and timestamp may be absent and become null, but
 * fornitore_id must be present, even as null.
 */
@Serializable
data class ScambioDto(
    @SerialName("scambio_id") val id: String,
    @SerialName("competenza_id") val competenzaId: String,
    @SerialName("richiedente_id") val richiedenteId: String,
    @SerialName("fornitore_id") val fornitoreId: String?,
    @SerialName("offerente_id") val offerenteId: String? = null,
    @SerialName("totale_crediti") val totaleCrediti: Int,
    @SerialName("stato") val stato: String,
    @SerialName("timestamp") val timestamp: Long? = null
)
