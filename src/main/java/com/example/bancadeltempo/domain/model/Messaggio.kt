/*
 * Holds one message of an exchange: sender, recipient, send time and read flag.
 */
package com.example.bancadeltempo.domain.model

data class Messaggio(
    val id: String,
    val scambioId: String,
    val mittenteId: String,
    val destinatarioId: String = "",
    val testo: String,
    val timestamp: Long,
    val letto: Boolean = false
)
