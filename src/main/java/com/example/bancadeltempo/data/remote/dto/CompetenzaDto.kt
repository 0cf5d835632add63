/*
 * Turns one skill listing between JSON and a Kotlin value using kotlinx.serialization, with
 * SerialName mapping snake_case keys such as crediti_ora onto the properties.
 */
package com.example.bancadeltempo.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent distanza_metri decodes as 0, but an explicit JSON null stays null. Input missing
 * titolo, descrizione, categoria, crediti_ora or either creato_da field fails to decode, because
 * those properties have no default.
 */
@Serializable
data class CompetenzaDto(
    val id: String? = null,

    val titolo: String,

    val descrizione: String,

    val categoria: String,

    @SerialName("nome_categoria_altro")
    val nomeCategoriaAltro: String? = null,

    @SerialName("crediti_ora")
    val creditiOra: Int,

    @SerialName("creato_da_nome")
    val creatoDaNome: String,

    @SerialName("creato_da_id")
    val creatoDaId: String,

    val lat: Double? = null,

    val lon: Double? = null,

    val quartiere: String? = null,

    @SerialName("giorni_disponibile")
    val giorniDisponibile: String? = null,

    val attiva: Boolean = true,

    val valutazione: Float = 0f,

    @SerialName("distanza_metri")
    val distanzaMetri: Int? = 0
)
