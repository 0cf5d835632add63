/*
 * Records a skill exchange between requester and provider; all three may be null.
 */
package com.example.bancadeltempo.domain.model

data class Scambio(
    val id: String,
    val competenza: Competenza?,
    val richiedente: Utente?,
    val fornitore: Utente?,
    val totaleCrediti: Int,
    val stato: StatoScambio,
    val timestamp: Long
)
