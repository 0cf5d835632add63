package com.example.bancadeltempo.data.mock

import com.example.bancadeltempo.data.local.dao.CompetenzaDao
import com.example.bancadeltempo.data.local.dao.UtenteDao
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import com.example.bancadeltempo.data.local.entity.CompetenzaEntity
import com.example.bancadeltempo.data.local.entity.UtenteEntity
import com.example.bancadeltempo.data.repository.SupabaseRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Scarica i profili e le competenze da Supabase e li salva nel database locale
 * ({@link UtenteEntity} / {@link CompetenzaEntity}) al primo avvio dell'app.
 */
@Singleton
class MockDataPreloader @Inject constructor(
    private val utenteDao: UtenteDao,
    private val competenzaDao: CompetenzaDao,
    private val settingsManager: SettingsManager,
    private val supabaseRepository: SupabaseRepository
) {
    /**
     * Esegue il caricamento iniziale solo al primo avvio.
     * Scarica i dati da Supabase e li salva nel database locale.
     */
    suspend fun preloadIfNeeded() {
        // first() reads the stored flag once instead of observing it, so a later change does not
        // rerun the load.
        if (!settingsManager.isFirstLaunch().first()) return
        // Only a download that succeeded marks the first launch as completed; after a failure the
        // next launch tries again.
        if (loadFromSupabase()) settingsManager.setFirstLaunchCompleted()
    }

    /** Scarica i profili e le competenze da Supabase e li inserisce nel database locale. */
    private suspend fun loadFromSupabase(): Boolean {
        // Rows are inserted one at a time with no transaction, so a failure part way keeps the
        // profiles and competenze already written. Missing remote fields get placeholders: a null
        // crediti becomes 10, the rating is fixed at 5 and absent coordinates become 0.0, 0.0.
        return try {
            // Recupera e salva i profili da Supabase.
            supabaseRepository.getProfiles().forEach { dto ->
                utenteDao.insertUtente(
                    UtenteEntity(
                        id = dto.id,
                        nome = dto.nome ?: "Utente",
                        coloreAvatar = "#FF64B5F6",
                        quartiere = dto.quartiere ?: "",
                        citta = dto.luogo ?: "",
                        crediti = dto.crediti ?: 10,
                        valutazione = 5f,
                        totaleScambi = 0,
                        latitudine = dto.lat ?: 0.0,
                        longitudine = dto.lon ?: 0.0
                    )
                )
            }
            // Recupera e salva le competenze da Supabase.
            supabaseRepository.getCompetenze().forEach { dto ->
                competenzaDao.insertCompetenza(
                    CompetenzaEntity(
                        id = dto.id ?: "",
                        utenteId = dto.creatoDaId,
                        titolo = dto.titolo,
                        descrizione = dto.descrizione,
                        categoria = dto.categoria,
                        nomeCategoriaAltro = dto.nomeCategoriaAltro,
                        creditiPerOra = dto.creditiOra,
                        valutazione = 5f,
                        distanzaMetri = 0,
                        latitudine = dto.lat ?: 0.0,
                        longitudine = dto.lon ?: 0.0,
                        quartiere = dto.quartiere ?: "",
                        giorniDisponibile = dto.giorniDisponibile ?: "LUNEDI"
                    )
                )
            }
            true
        } catch (e: Exception) {
            // Il primo avvio non viene segnato come completato: si riprova al prossimo.
            false
        }
    }
}
