/*
 * Serializable user profile record for kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties through @SerialName.
 */
package com.example.bancadeltempo.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileDto(
    val id: String,
    val email: String? = null,              // Email dell'utente
    val nome: String? = null,               // Nome dell'utente
    val crediti: Int? = null,               // Crediti ottenuti dall'utente
    val luogo: String? = null,              // Luogo/posizione dell'utente
    @SerialName("titolo_offerta") val titoloOfferta: String? = null,
    @SerialName("categoria_offerta") val categoriaOfferta: String? = null,
    @SerialName("descrizione_offerta") val descrizioneOfferta: String? = null,
    @SerialName("disponibilita_settimanale") val disponibilitaSettimanale: String? = null,
    val telefono: String? = null,           // Telefono dell'utente
    @SerialName("crediti_ora") val creditiOra: Int? = null,
    val lat: Double? = null,                // Latitudine della posizione dell'utente
    val lon: Double? = null,                // Longitudine della posizione dell'utente
    val quartiere: String? = null,           // Quartiere dell'utente

    @SerialName("data_ultimo_bonus") val dataUltimoBonus: String? = null,
    @SerialName("bonus_prima_competenza") val bonusPrimaCompetenzaRicevuto: Boolean? = null
)
