package com.example.bancadeltempo.domain.model

/**
 * Definizione del modello User
 * Rappresenta il profilo completo dell'utente
 * Contiene sia informazioni personali sia quelli di gioco (crediti, valutazioni, bonus)
 */
data class Utente(

    /**
     * Identificativo univoco dell'utente
     */
    val id: String,
    /**
     * Nome completo dell'utente
     */
    val nome: String,
    /**
     * Colore dell'avatar associato in formato esadecimale (Es: "#FF87CEEB")
     */
    val coloreAvatar: String,
    /**
     * Quartiere in cui risiede
     */
    val quartiere: String,
    /**
     * Città di riferimento
     */
    val citta: String,
    /**
     * Saldo crediti
     */
    val crediti: Int,
    /**
     * Media delle recensioni ricevute
     */
    val valutazione: Float,
    /**
     * Numero complessivo di scambi
     */
    val totaleScambi: Int,
    /**
     * Coordinate geografiche utilizzate per il calcolo della distanza
     */
    val latitudine: Double = 0.0,
    val longitudine: Double = 0.0,
    /**
     * Numero di telefono (opzionale)
     */
    val telefono: String = "",
    /**
     * Crediti orari
     */
    val creditiOra: Int = 0,
    /**
     * Data dell'ultimo bonus ricevuto
     */
    val dataUltimoBonus: String? = null,
    /**
     * Bonus speciale ricevuto alla primissima competenza offerta
     */
    val bonusPrimaCompetenzaRicevuto: Boolean = false
)
