package com.example.bancadeltempo.data.repository

import android.util.Log
import com.example.bancadeltempo.data.local.dao.CompetenzaDao
import com.example.bancadeltempo.data.local.dao.MessaggioDao
import com.example.bancadeltempo.data.local.dao.ScambioDao
import com.example.bancadeltempo.data.local.dao.TransazioneDao
import com.example.bancadeltempo.data.local.dao.UtenteDao
import com.example.bancadeltempo.data.local.entity.CompetenzaEntity
import com.example.bancadeltempo.data.local.entity.MessaggioEntity
import com.example.bancadeltempo.data.local.entity.ScambioEntity
import com.example.bancadeltempo.data.local.entity.TransazioneEntity
import com.example.bancadeltempo.data.local.entity.UtenteEntity
import com.example.bancadeltempo.data.remote.model.ScambioDto
import com.example.bancadeltempo.util.NotificationHelper
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Singleton
class SyncRepository @Inject constructor(
    private val supabaseRepository: SupabaseRepository,
    private val utenteRepository: UtenteRepository,
    private val utenteDao: UtenteDao,
    private val competenzaDao: CompetenzaDao,
    private val scambioDao: ScambioDao,
    private val messaggioDao: MessaggioDao,
    private val transazioneDao: TransazioneDao,
    private val notificationHelper: NotificationHelper
) {
    private val tag = "SyncRepository"
    private val scope = CoroutineScope(Dispatchers.IO)

    // Binary switch to ensure the sync listeners only initialize once
    private val isRealtimeStarted = AtomicBoolean(false)

    fun startRealtimeSync() {
        // getAndSet makes only the first caller continue, even if calls race. The flag is never
        // cleared, so the listeners and polling loop are set up at most once per instance.
        if (isRealtimeStarted.getAndSet(true)) {
            Log.d(tag, "Realtime sync già in esecuzione.")
            return
        }
        Log.i(tag, "Inizializzazione sincronizzazione Realtime globale e Polling (10s)...")

        // Crea i canali realtime su Supabase in modo esplicito
        supabaseRepository.setupRealtimeChannels()

        // 1. Listen to Exchanges in Realtime
        supabaseRepository.ascoltaScambi()
            .onEach { scambiList ->
                Log.d(tag, "Sync Scambi: Ricevuti ${scambiList.size} elementi")
                // An error on one exchange is logged and skips only that one: the stream goes on.
                for (dto in scambiList) try {
                    val actualFornitoreId = dto.fornitoreId ?: dto.offerenteId ?: ""
                    scambioDao.insertScambio(
                        ScambioEntity(
                            id = dto.id,
                            competenzaId = dto.competenzaId,
                            richiedenteId = dto.richiedenteId,
                            fornitoreId = actualFornitoreId,
                            totaleCrediti = dto.totaleCrediti,
                            stato = dto.stato,
                            timestamp = dto.timestamp ?: System.currentTimeMillis()
                        )
                    )

                    // If the trade is marked COMPLETED, perform credit transfers for the current user
                    if (dto.stato == "COMPLETATO") {
                        // With no signed-in user the null id equals neither party, so the profile
                        // refresh branch runs.
                        val currentUserId = supabaseRepository.currentUserId

                        // Se l'utente attuale è il fornitore, riceve i crediti (+)
                        if (currentUserId == actualFornitoreId) {
                            // Passes the resolved provider id, so an exchange that only carries
                            // offerenteId still reaches the credit step instead of returning at
                            // the null check inside handleProviderCompletion.
                            handleProviderCompletion(dto.copy(fornitoreId = actualFornitoreId))
                        }
                        // Se l'utente attuale è il richiedente, paga i crediti (-)
                        else if (currentUserId == dto.richiedenteId) {
                            handleRequesterCompletion(dto)
                        }
                        // Altrimenti aggiorna i profili locali da Supabase
                        else {
                            // Runs once per completed exchange in the list that does not involve
                            // the current user, and each run downloads every profile.
                            syncProfiles()
                        }
                    }
                } catch (e: Exception) { Log.e(tag, "Errore sync scambio ${dto.id}: ${e.message}") }
            }
            .catch { e -> Log.e(tag, "Errore nel flusso Realtime Scambi: ${e.message}") }
            .launchIn(scope)

        // 2. Listen to ALL New Messages globally
        supabaseRepository.ascoltaTuttiIMessaggi()
            .onEach { messaggiList ->
                val myId = supabaseRepository.currentUserId
                Log.i(tag, "Sync Messaggi: Ricevuto aggiornamento! Analisi di ${messaggiList.size} messaggi.")
                var soundPlayed = false
                // An error on one message is logged and skips only that one: the stream goes on.
                for (dto in messaggiList) try {
                    // Se l'utente è il destinatario, salva il messaggio e riproduce un suono per i nuovi
                    if (myId != null && dto.mittenteId != myId && dto.destinatarioId == myId) {
                        val msgId = dto.id ?: java.util.UUID.randomUUID().toString()
                        val msgEntity = MessaggioEntity(
                            id = msgId,
                            scambioId = dto.scambioId ?: "",
                            mittenteId = dto.mittenteId,
                            destinatarioId = dto.destinatarioId ?: "",
                            testo = dto.testo,
                            timestamp = dto.timestamp ?: System.currentTimeMillis()
                        )

                        // Check if this message has already been downloaded to avoid a repeated sound
                        val existingMsg = messaggioDao.getMessaggioById(msgEntity.id)
                        if (existingMsg == null) {
                            Log.d(tag, "Nuovo messaggio ricevuto da ${dto.mittenteId}. Riproduzione suono.")
                            // Play the notification sound only once per update
                            if (!soundPlayed) {
                                notificationHelper.playNotificationSound()
                                soundPlayed = true
                            }
                        }

                        // Verifica se lo scambio a cui appartiene il messaggio esiste già localmente, altrimenti lo scarica
                        val scambioIdStr = msgEntity.scambioId
                        // A null exchange id was mapped to an empty string above, so such messages
                        // skip the exchange download.
                        if (scambioIdStr.isNotBlank()) {
                            val localScambio = scambioDao.getScambioById(scambioIdStr)
                            if (localScambio == null) {
                                Log.w(tag, "Messaggio per scambio sconosciuto ${msgEntity.scambioId}, scarico dati...")
                                // If the server returns nothing, the message is still stored below
                                // without a local exchange row.
                                val remoteScambio = supabaseRepository.getScambio(scambioIdStr)
                                if (remoteScambio != null) {
                                    scambioDao.insertScambio(
                                        ScambioEntity(
                                            id = remoteScambio.id,
                                            competenzaId = remoteScambio.competenzaId,
                                            richiedenteId = remoteScambio.richiedenteId,
                                            fornitoreId = remoteScambio.fornitoreId ?: "",
                                            totaleCrediti = remoteScambio.totaleCrediti,
                                            stato = remoteScambio.stato,
                                            timestamp = remoteScambio.timestamp ?: System.currentTimeMillis()
                                        )
                                    )
                                }
                            }
                        }

                        // Salva il messaggio in locale (Room)
                        Log.d(tag, "Sync: Salvataggio messaggio locale [ID=${msgEntity.id}]")
                        messaggioDao.insertMessaggioIfNew(msgEntity)

                        // Verifica se abbiamo il mittente, altrimenti lo scarica
                        if (utenteDao.getUtenteById(msgEntity.mittenteId) == null) {
                            syncProfiles()
                        }
                    } else if (myId != null && dto.mittenteId == myId) {
                        // Salva localmente anche i messaggi inviati dall'utente stesso
                        val msgId = dto.id ?: java.util.UUID.randomUUID().toString()
                        val selfMsg = MessaggioEntity(
                            id = msgId,
                            scambioId = dto.scambioId ?: "",
                            mittenteId = dto.mittenteId,
                            destinatarioId = dto.destinatarioId ?: "",
                            testo = dto.testo,
                            timestamp = dto.timestamp ?: System.currentTimeMillis()
                        )
                        messaggioDao.insertMessaggioIfNew(selfMsg)
                    }
                } catch (e: Exception) { Log.e(tag, "Errore sync messaggio ${dto.id}: ${e.message}") }
            }
            .catch { e -> Log.e(tag, "Errore nel flusso Realtime Messaggi: ${e.message}") }
            .launchIn(scope)

        // 3. Polling di sicurezza (ogni 10s) per scaricare eventuali messaggi/scambi che Realtime non ha intercettato
        scope.launch {
            while (true) {
                // The catch keeps the loop running after a failed refresh; the loop itself ends
                // only if the scope is cancelled.
                try {
                    supabaseRepository.refreshMessaggi()
                    supabaseRepository.refreshScambi()
                } catch (e: Exception) {
                    Log.e(tag, "Errore durante polling refresh: ${e.message}")
                }
                // The pause starts after each attempt, including a failed one, so the period is 10
                // s plus the time the refresh takes.
                kotlinx.coroutines.delay(10_000L) // 10s interval
            }
        }
    }

    private suspend fun handleProviderCompletion(dto: ScambioDto) {
        // Without a provider id nothing is credited and no ledger row is written.
        val myId = dto.fornitoreId ?: return
        // Check if we already paid out this specific transaction in Room to avoid duplicates
        val existingCount = transazioneDao.countTransactionsForExchange(myId, dto.id)
        if (existingCount > 0) {
            Log.d(tag, "Scambio ${dto.id} già accreditato al fornitore $myId")
            return
        }

        Log.i(tag, "Accredito crediti per lo scambio completato ${dto.id} all'utente corrente (Fornitore)")
        // Increment crediti and num_scambi
        utenteRepository.updateCrediti(myId, dto.totaleCrediti, false)
        utenteDao.incrementaScambi(myId)

        // Add to Room transaction ledger locally
        val now = System.currentTimeMillis()
        val desc = "Ricevuto per: Scambio [ID: ${dto.id}]"
        // This row must be written for every credit, since it is what the count check above finds
        // on later emissions. The exchange id appears only in the description.
        transazioneDao.insertTransazione(
            TransazioneEntity(
                utenteId = myId,
                importo = dto.totaleCrediti,
                descrizione = desc,
                timestamp = now
            )
        )
        Log.i(tag, "Accredito completato in locale per il fornitore.")
    }

    private suspend fun handleRequesterCompletion(dto: ScambioDto) {
        val myId = dto.richiedenteId
        // Check if we already subtracted the amount in Room to avoid duplicates
        val existingCount = transazioneDao.countTransactionsForExchange(myId, dto.id)
        if (existingCount > 0) {
            Log.d(tag, "Scambio ${dto.id} già addebitato al richiedente $myId")
            return
        }

        Log.i(tag, "Addebito crediti per lo scambio completato ${dto.id} all'utente corrente (Richiedente)")
        // Decrement credits locally. Incrementa sempre il contatore scambi.
        utenteRepository.updateCrediti(myId, -dto.totaleCrediti, false)
        utenteDao.incrementaScambi(myId)

        // Locally log the spending transaction
        val now = System.currentTimeMillis()
        val desc = "Pagato per: Scambio [ID: ${dto.id}]"
        transazioneDao.insertTransazione(
            TransazioneEntity(
                utenteId = myId,
                importo = -dto.totaleCrediti,
                descrizione = desc,
                timestamp = now
            )
        )
        Log.i(tag, "Addebito completato in locale per il richiedente.")
    }

    private suspend fun syncProfiles() {
        try {
            val remoteProfiles = supabaseRepository.getProfiles()
            val currentUserId = supabaseRepository.currentUserId

            for (profile in remoteProfiles) {
                val existing = utenteDao.getUtenteById(profile.id)
                
                // Per l'utente corrente, se il server non ha i crediti, si mantiene il saldo locale
                val crediti = if (profile.id == currentUserId) {
                    // For the current user the order is server value, then local balance, then 10.
                    // Other users take the server value or 10, and their local balance is ignored.
                    // A local bonus date newer than the server's is a bonus whose push has not
                    // landed yet: the local balance, which holds it, is kept.
                    existing?.takeIf { (it.dataUltimoBonus ?: "").toComparable() > (profile.dataUltimoBonus ?: "").toComparable() }?.crediti
                        ?: profile.crediti ?: existing?.crediti ?: 10
                } else {
                    profile.crediti ?: 10
                }

                // Per l'utente corrente si tiene la data ultimo bonus più recente tra locale e remota
                val dataUltimoBonus = if (profile.id == currentUserId) {
                    val localDate = existing?.dataUltimoBonus ?: ""
                    val remoteDate = profile.dataUltimoBonus ?: ""
                    // If either date is missing the remote value is used when present, otherwise
                    // the local one.
                    if (localDate.isBlank() || remoteDate.isBlank()) {
                        profile.dataUltimoBonus ?: existing?.dataUltimoBonus
                    } else {
                        val lInt = localDate.toComparable()
                        val rInt = remoteDate.toComparable()
                        // On a tie the local date is kept. An unparsable date becomes 0 and loses
                        // to any valid one.
                        if (lInt >= rInt) localDate else remoteDate
                    }
                } else {
                    profile.dataUltimoBonus
                }

                // Avatar colour, rating and exchange count always come from the existing row or a
                // default, never from the server, so locally incremented exchange counts persist.
                utenteDao.insertUtente(
                    UtenteEntity(
                        id = profile.id,
                        nome = profile.nome ?: existing?.nome ?: "Utente",
                        coloreAvatar = existing?.coloreAvatar ?: "#FF2E7D5E",
                        quartiere = profile.quartiere ?: existing?.quartiere ?: "",
                        citta = profile.luogo ?: existing?.citta ?: "Città",
                        crediti = crediti,
                        valutazione = existing?.valutazione ?: 5.0f,
                        totaleScambi = existing?.totaleScambi ?: 0,
                        latitudine = profile.lat ?: existing?.latitudine ?: 0.0,
                        longitudine = profile.lon ?: existing?.longitudine ?: 0.0,
                        telefono = profile.telefono ?: existing?.telefono ?: "",
                        creditiOra = profile.creditiOra ?: existing?.creditiOra ?: 0,
                        dataUltimoBonus = dataUltimoBonus,
                        bonusPrimaCompetenzaRicevuto = profile.bonusPrimaCompetenzaRicevuto
                            ?: existing?.bonusPrimaCompetenzaRicevuto ?: false
                    )
                )
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed. Profiles written before the failure stay updated.
            Log.e(tag, "Errore sync profiles: ${e.message}")
        }
    }

    // Converts a "dd/MM/yyyy" date into a comparable yyyyMMdd number, 0 if invalid
    private fun String.toComparable(): Int {
        try {
            // take(10) drops anything after the date, such as a time part.
            val clean = this.take(10).trim()
            val parts = clean.split("/")
            if (parts.size == 3) {
                // Example: "05/03/2024" gives 2024*10000 + 3*100 + 5 = 20240305. A string that
                // does not split into three numbers gives 0.
                return (parts[2].toInt() * 10000) + (parts[1].toInt() * 100) + parts[0].toInt()
            }
        } catch (e: Exception) {
        }
        return 0
    }

    suspend fun syncFromSupabase() {
        try {
            Log.i(tag, "Avvio sincronizzazione completa (Pull)...")
            // Sync profiles first
            syncProfiles()

            // 1. Scarica Abilità
            val remoteCompetenze = supabaseRepository.getCompetenze()
            Log.d(tag, "Sync: Scaricate ${remoteCompetenze.size} competenze")
            // Wipe local competenze and replace them with the fresh Supabase state
            competenzaDao.deleteAllCompetenze()
            for (comp in remoteCompetenze) {
                competenzaDao.insertCompetenza(
                    CompetenzaEntity(
                        id = comp.id ?: "",
                        utenteId = comp.creatoDaId,
                        titolo = comp.titolo,
                        descrizione = comp.descrizione,
                        categoria = comp.categoria,
                        nomeCategoriaAltro = comp.nomeCategoriaAltro,
                        creditiPerOra = comp.creditiOra,
                        valutazione = comp.valutazione,
                        distanzaMetri = comp.distanzaMetri ?: 0,
                        latitudine = comp.lat ?: 0.0,
                        longitudine = comp.lon ?: 0.0,
                        quartiere = comp.quartiere ?: "",
                        giorniDisponibile = comp.giorniDisponibile ?: "",
                        attiva = comp.attiva
                    )
                )
            }

            // 2. Scarica Scambi relativi al mio UID (sia Fornitore che Richiedente)
            val currentUserId = supabaseRepository.currentUserId
            // Without a signed-in user the exchange step is skipped, but the steps before and
            // after still run.
            if (currentUserId != null) {
                val allScambi = supabaseRepository.getScambi()
                // All exchanges are downloaded and filtered here, keeping those where the current
                // user is either requester or provider (fornitore_id, or the older offerente_id).
                val myScambi = allScambi.filter { 
                    it.richiedenteId == currentUserId || (it.fornitoreId ?: it.offerenteId) == currentUserId 
                }
                Log.d(tag, "Sync: Trovati ${myScambi.size} scambi pertinenti")
                for (s in myScambi) {
                    scambioDao.insertScambio(
                        ScambioEntity(
                            id = s.id,
                            competenzaId = s.competenzaId,
                            richiedenteId = s.richiedenteId,
                            fornitoreId = s.fornitoreId ?: s.offerenteId ?: "",
                            totaleCrediti = s.totaleCrediti,
                            stato = s.stato,
                            timestamp = s.timestamp ?: System.currentTimeMillis()
                        )
                    )
                }
            }

            // 3. Scarica TUTTI i messaggi dal server per persistere la cache locale (non solo del mio UID)
            val allMessaggi = supabaseRepository.getMessaggi()
            Log.i(tag, "Sync: Scaricati ${allMessaggi.size} messaggi totali dal server.")
            for (m in allMessaggi) {
                val msgId = m.id ?: java.util.UUID.randomUUID().toString()
                messaggioDao.insertMessaggioIfNew(
                    MessaggioEntity(
                        id = msgId,
                        scambioId = m.scambioId ?: "",
                        mittenteId = m.mittenteId,
                        destinatarioId = m.destinatarioId ?: "",
                        testo = m.testo,
                        timestamp = m.timestamp ?: System.currentTimeMillis()
                    )
                )
            }

            Log.i(tag, "Sincronizzazione completata con successo.")
        } catch (e: Exception) {
            // Any failure stops the remaining steps. The error is only logged, so the caller sees
            // a normal return.
            Log.e(tag, "Errore fatale durante syncFromSupabase: ${e.message}", e)
        }
    }
}
