/*
 * Creates time-exchange requests and confirms pending ones through ScambioRepository.
 * creaRichiesta stores a pending Scambio with no provider, then an optional opening message
 * sharing its id and timestamp. confermaScambio passes on only exchanges still IN_ATTESA.
 */
package com.example.bancadeltempo.domain.usecase

import com.example.bancadeltempo.data.repository.ScambioRepository
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.Messaggio
import com.example.bancadeltempo.domain.model.Scambio
import com.example.bancadeltempo.domain.model.StatoScambio
import com.example.bancadeltempo.domain.model.Utente
import java.util.UUID
import javax.inject.Inject

/**
 * Use case per gestire lo scambio di tempo
 * Gestisce il flusso completo: richiesta -> conferma -> completamento
 */
class ManageScambioUseCase @Inject constructor(
    private val scambioRepository: ScambioRepository
) {

    suspend fun creaRichiesta(
        richiedente: Utente,
        competenza: Competenza,
        messaggioIniziale: String
    ): String {
        val scambioId = UUID.randomUUID().toString()
        // One timestamp serves both the exchange and its opening message, so they carry the same
        // time.
        val timestamp = System.currentTimeMillis()

        // totaleCrediti starts at one hour's worth of the skill's creditiPerOra, and fornitore is
        // left null.
        val scambio = Scambio(
            id = scambioId,
            competenza = competenza,
            richiedente = richiedente,
            fornitore = null,
            totaleCrediti = competenza.creditiPerOra,
            stato = StatoScambio.IN_ATTESA,
            timestamp = timestamp
        )

        // The exchange is inserted before the message, which refers to it by scambioId.
        scambioRepository.insertScambio(scambio)

        // Blank or whitespace-only text stores no message, but the id is still returned.
        if (messaggioIniziale.isNotBlank()) {
            val messaggio = Messaggio(
                id = UUID.randomUUID().toString(),
                scambioId = scambioId,
                mittenteId = richiedente.id,
                destinatarioId = competenza.utenteId,
                testo = messaggioIniziale,
                timestamp = timestamp
            )
            scambioRepository.insertMessaggio(messaggio)
        }

        return scambioId
    }

    suspend fun confermaScambio(scambio: Scambio) {
        // Any other state returns silently, so a repeat confirmation does nothing.
        if (scambio.stato != StatoScambio.IN_ATTESA) return
        scambioRepository.confermaScambioCompleta(scambio)
    }
}
