/*
 * Keeps exchanges (scambi), their chat messages and credit transactions in local DAOs and mirrors
 * writes to Supabase through SupabaseRepository. Reads are local flows; exchange flows are
 * combined with the full user and skill lists so each exchange carries its provider, requester and
 * skill. Writes go to the local store first and then to the remote one, while syncScambioFromDto
 * writes only locally, for rows that already come from the remote side. confermaScambioCompleta
 * marks an exchange completed and moves credits only on the side of the current user.
 */
package com.example.bancadeltempo.data.repository

import android.util.Log

import com.example.bancadeltempo.data.local.dao.CompetenzaDao
import com.example.bancadeltempo.data.local.dao.MessaggioDao
import com.example.bancadeltempo.data.local.dao.ScambioDao
import com.example.bancadeltempo.data.local.dao.TransazioneDao
import com.example.bancadeltempo.data.local.dao.UtenteDao
import com.example.bancadeltempo.data.local.entity.ScambioEntity
import com.example.bancadeltempo.data.local.entity.TransazioneEntity
import com.example.bancadeltempo.data.local.entity.toDomain
import com.example.bancadeltempo.data.local.entity.toEntity
import com.example.bancadeltempo.data.remote.model.MessaggioDto
import com.example.bancadeltempo.data.remote.model.ProfileDto
import com.example.bancadeltempo.data.remote.model.ScambioDto
import com.example.bancadeltempo.data.remote.model.TransazioneDto
import com.example.bancadeltempo.domain.model.Messaggio
import com.example.bancadeltempo.domain.model.Scambio
import com.example.bancadeltempo.domain.model.Transazione

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Injected singleton; apart from the log tag it holds no state of its own, so every result comes
 * from the DAOs or from SupabaseRepository.
 */
@Singleton
class ScambioRepository @Inject constructor(
    private val scambioDao: ScambioDao,
    private val messaggioDao: MessaggioDao,
    private val transazioneDao: TransazioneDao,
    private val utenteDao: UtenteDao,
    private val competenzaDao: CompetenzaDao,
    private val supabaseRepository: SupabaseRepository
) {
    private val tag = "ScambioRepository"

    /**
     * combine emits again whenever the exchanges, the users or the skills change, so editing a
     * user re-maps every exchange; an id with no matching row resolves to null instead of failing.
     */
    fun observeScambiUtente(utenteId: String): Flow<List<Scambio>> =
        combine(
            scambioDao.observeScambiUtente(utenteId),
            utenteDao.getAllUtenti(),
            competenzaDao.getAllCompetenze()
        ) { scambi, utenti, competenze ->
            scambi.map { scambio ->
                scambio.toDomain(
                    fornitore = utenti.associateBy { it.id }[scambio.fornitoreId]?.toDomain(),
                    richiedente = utenti.associateBy { it.id }[scambio.richiedenteId]?.toDomain(),
                    competenza = competenze.associateBy { it.id }[scambio.competenzaId]?.toDomain()
                )
            }
        }

    /**
     * Same join for a single exchange; emits null while no row with that id exists.
     */
    fun observeScambioById(id: String): Flow<Scambio?> =
        combine(
            scambioDao.observeScambioById(id),
            utenteDao.getAllUtenti(),
            competenzaDao.getAllCompetenze()
        ) { scambio, utenti, competenze ->
            scambio?.toDomain(
                fornitore = utenti.associateBy { it.id }[scambio.fornitoreId]?.toDomain(),
                richiedente = utenti.associateBy { it.id }[scambio.richiedenteId]?.toDomain(),
                competenza = competenze.associateBy { it.id }[scambio.competenzaId]?.toDomain()
            )
        }

    /**
     * Returns the stored row without joins, so fornitoreId may still be the empty string written
     * by syncScambioFromDto.
     */
    suspend fun getRawScambioById(id: String): ScambioEntity? = scambioDao.getScambioById(id)

    /**
     * Remote-to-local path: the row is only stored locally, so syncing never echoes the exchange
     * back to Supabase.
     */
    suspend fun syncScambioFromDto(dto: ScambioDto) {
        // A blank requester drops the whole DTO; a missing provider is stored as "" and a missing
        // timestamp as the current time.
        if (dto.richiedenteId.isBlank()) {
            Log.e(tag, "Ignorato sync scambio ${dto.id}: ID richiedente mancante")
            return
        }
        Log.d(tag, "Sync locale scambio ${dto.id} da DTO")
        scambioDao.insertScambio(
            ScambioEntity(
                id = dto.id,
                competenzaId = dto.competenzaId,
                richiedenteId = dto.richiedenteId,
                fornitoreId = dto.fornitoreId ?: "",
                totaleCrediti = dto.totaleCrediti,
                stato = dto.stato,
                timestamp = dto.timestamp ?: System.currentTimeMillis()
            )
        )
    }

    /**
     * Both ids must be non-blank; the local row is written before the remote upsert, so it exists
     * even if the remote call does not complete.
     */
    suspend fun insertScambio(scambio: Scambio) {
        val entity = scambio.toEntity()
        if (entity.richiedenteId.isBlank() || entity.fornitoreId.isBlank()) {
            Log.e(tag, "Abort insertScambio: dati incompleti (ID mancanti)")
            return
        }
        scambioDao.insertScambio(entity)
        // The provider id is sent as both fornitoreId and offerenteId.
        supabaseRepository.upsertScambio(
            ScambioDto(
                id = scambio.id,
                competenzaId = entity.competenzaId,
                richiedenteId = entity.richiedenteId,
                fornitoreId = entity.fornitoreId.takeIf { it.isNotBlank() },
                offerenteId = entity.fornitoreId.takeIf { it.isNotBlank() },
                totaleCrediti = scambio.totaleCrediti,
                stato = scambio.stato.name,
                timestamp = scambio.timestamp
            )
        )
    }

    /**
     * Only the requester is checked here; a blank provider is sent as null in both fornitoreId and
     * offerenteId.
     */
    suspend fun updateScambio(scambio: Scambio) {
        val entity = scambio.toEntity()
        if (entity.richiedenteId.isBlank()) return
        scambioDao.updateScambio(entity)
        supabaseRepository.upsertScambio(
            ScambioDto(
                id = scambio.id,
                competenzaId = entity.competenzaId,
                richiedenteId = entity.richiedenteId,
                fornitoreId = entity.fornitoreId.takeIf { it.isNotBlank() },
                offerenteId = entity.fornitoreId.takeIf { it.isNotBlank() },
                totaleCrediti = scambio.totaleCrediti,
                stato = scambio.stato.name,
                timestamp = scambio.timestamp
            )
        )
    }

    /**
     * Completes an exchange from the current user's side: the debit if they are the requester, the
     * credit if they are the provider, and then the completed state is pushed to Supabase.
     */
    suspend fun confermaScambioCompleta(scambio: Scambio) {
        val rawScambio = scambioDao.getScambioById(scambio.id) ?: return
        // Già completato (nuovo tocco o nuovo tentativo): i crediti sono già stati spostati
        if (rawScambio.stato == "COMPLETATO") return
        val richiedenteId = rawScambio.richiedenteId
        // A stored blank provider falls back to the owner of the skill, or to "" if the skill is
        // unknown, which then stops the method below.
        val fornitoreId = rawScambio.fornitoreId.ifBlank { scambio.competenza?.utenteId ?: "" }
        val competenzaTitolo = scambio.competenza?.titolo ?: "Competenza"
        // With no signed-in user, myId is "", which can match neither id after the blank check, so
        // only the state change and the final upsert happen.
        val myId = supabaseRepository.currentUserId ?: ""

        Log.i(tag, "Inizio confermaScambioCompleta per ${scambio.id}. Richiedente: $richiedenteId, Fornitore: $fornitoreId, Me: $myId")

        if (richiedenteId.isBlank() || fornitoreId.isBlank()) {
            Log.e(tag, "Errore: ID richiedente ($richiedenteId) o fornitore ($fornitoreId) mancanti!")
            return
        }

        // The state is set before credits move, so a second call stops at the COMPLETATO check at
        // the top instead of moving credits again.
        scambioDao.updateStato(scambio.id, "COMPLETATO")

        // Kotlin when takes the first matching branch, so if requester and provider were the same
        // id only the debit branch would run.
        when (myId) {
            richiedenteId -> {
                Log.d(tag, "Processo addebito per il richiedente $myId")
                // The negated amount is passed: for totaleCrediti = 3 the requester's change is
                // -3, and the local transaction also records -3.
                utenteDao.updateCrediti(richiedenteId, -scambio.totaleCrediti)
                utenteDao.incrementaScambi(richiedenteId)
                
                val now = System.currentTimeMillis()
                val desc = "Pagato per: $competenzaTitolo [ID: ${scambio.id}]"
                
                transazioneDao.insertTransazione(
                    TransazioneEntity(utenteId = richiedenteId, importo = -scambio.totaleCrediti, descrizione = desc, timestamp = now)
                )
                
                // Read back after updateCrediti, so the profile pushed to Supabase carries the
                // stored balance; if no local user row is found, nothing is pushed.
                val utente = utenteDao.getUtenteById(myId)
                utente?.let {
                    supabaseRepository.upsertProfile(ProfileDto(id = it.id, nome = it.nome, crediti = it.crediti, luogo = it.citta, telefono = it.telefono, creditiOra = it.creditiOra, lat = it.latitudine, lon = it.longitudine, quartiere = it.quartiere))
                    supabaseRepository.insertTransazione(TransazioneDto(id = null, utenteId = it.id, importo = -scambio.totaleCrediti, descrizione = desc, timestamp = now))
                }

                // Il richiedente prova ad accreditare direttamente il fornitore su Supabase;
                // un errore (ad es. per le policy RLS) viene solo registrato
                try {
                    // Reads the provider's remote profile and writes the new balance from the
                    // requester's device; any exception is logged and the exchange still
                    // completes.
                    val p = supabaseRepository.getProfile(fornitoreId)
                    if (p != null) {
                        Log.i(tag, "Tentativo accredito diretto al fornitore $fornitoreId su Supabase...")
                        // Null remote credits count as 0: with crediti = null and totaleCrediti =
                        // 2 the provider is saved with 2.
                        supabaseRepository.upsertProfile(p.copy(crediti = (p.crediti ?: 0) + scambio.totaleCrediti))
                        supabaseRepository.insertTransazione(
                            TransazioneDto(id = null, utenteId = fornitoreId, importo = scambio.totaleCrediti, descrizione = "Ricevuto per: $competenzaTitolo [ID: ${scambio.id}]", timestamp = now)
                        )
                    }
                } catch (e: Exception) {
                    Log.w(tag, "Accredito diretto al fornitore fallito (RLS): ${e.message}")
                }
            }
            // The provider branch changes only the provider's own local record and remote profile;
            // it never touches the requester.
            fornitoreId -> {
                Log.d(tag, "Processo accredito per il fornitore $myId")
                utenteDao.updateCrediti(fornitoreId, scambio.totaleCrediti)
                utenteDao.incrementaScambi(fornitoreId)

                val now = System.currentTimeMillis()
                val desc = "Ricevuto per: $competenzaTitolo [ID: ${scambio.id}]"

                transazioneDao.insertTransazione(
                    TransazioneEntity(utenteId = fornitoreId, importo = scambio.totaleCrediti, descrizione = desc, timestamp = now)
                )

                val utente = utenteDao.getUtenteById(myId)
                utente?.let {
                    supabaseRepository.upsertProfile(ProfileDto(id = it.id, nome = it.nome, crediti = it.crediti, luogo = it.citta, telefono = it.telefono, creditiOra = it.creditiOra, lat = it.latitudine, lon = it.longitudine, quartiere = it.quartiere))
                    supabaseRepository.insertTransazione(TransazioneDto(id = null, utenteId = it.id, importo = scambio.totaleCrediti, descrizione = desc, timestamp = now))
                }
            }
        }

        // Runs for every caller that passed the id checks, including a user who matched neither
        // branch, with the resolved provider in both provider fields.
        supabaseRepository.upsertScambio(
            ScambioDto(id = scambio.id, competenzaId = rawScambio.competenzaId, richiedenteId = richiedenteId, fornitoreId = fornitoreId, offerenteId = fornitoreId, totaleCrediti = scambio.totaleCrediti, stato = "COMPLETATO", timestamp = scambio.timestamp)
        )
        Log.i(tag, "Conferma completata per lo scambio ${scambio.id}")
    }

    suspend fun insertMessaggio(messaggio: Messaggio) {
        // Rejects a blank recipient and also the literal text "null".
        if (messaggio.destinatarioId.isBlank() || messaggio.destinatarioId == "null") {
            Log.e(tag, "Abort insertMessaggio: Destinatario non valido!")
            return
        }
        // Stored locally before the remote insert.
        messaggioDao.insertMessaggio(messaggio.toEntity())
        supabaseRepository.insertMessaggio(
            MessaggioDto(id = messaggio.id, scambioId = messaggio.scambioId, mittenteId = messaggio.mittenteId, destinatarioId = messaggio.destinatarioId, testo = messaggio.testo, timestamp = messaggio.timestamp)
        )
    }

    /**
     * The DTO id is null, leaving the remote side to assign its own.
     */
    suspend fun insertTransazione(transazione: Transazione) {
        transazioneDao.insertTransazione(transazione.toEntity())
        supabaseRepository.insertTransazione(
            TransazioneDto(id = null, utenteId = transazione.utenteId, importo = transazione.importo, descrizione = transazione.descrizione, timestamp = transazione.timestamp)
        )
    }

    /**
     * Converts each emitted list of entities to domain messages.
     */
    fun observeMessaggiByScambio(scambioId: String): Flow<List<Messaggio>> =
        messaggioDao.observeMessaggiByScambio(scambioId).map { msgs -> msgs.map { it.toDomain() } }

    /**
     * Converts each emitted list of transaction entities to domain objects.
     */
    fun observeTransazioniUtente(utenteId: String): Flow<List<Transazione>> =
        transazioneDao.observeTransazioniUtente(utenteId).map { ts -> ts.map { it.toDomain() } }
}
