package com.example.bancadeltempo.domain.model

/**
 * Definizione del modello Transazione
 * Rappresenta un movimento di crediti associato a un utente specifico.
 */
data class Transazione(

    /**
     * Identificativo univoco della transazione
     */
    val id: Int = 0,

    /**
     * Identificativo dell'utente (proprietario della transazione)
     * Riferimento al campo [Utente.id]
     */
    val utenteId: String,

    /**
     * Importo del movimento (in crediti)
     */
    val importo: Int,

    /**
     * Descrizione testuale del movimento
     */
    val descrizione: String,

    /**
     * Data/ora della transazione
     */
    val timestamp: Long
)
