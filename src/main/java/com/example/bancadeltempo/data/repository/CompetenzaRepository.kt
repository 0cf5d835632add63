/*
 * Serves skill listings to the app: it reads them from the local database, attaches each owner's
 * name from the user table, and writes changes both locally and to the remote Supabase store. Read
 * methods return Flows, and the full list re-emits when either the skill or the user source emits.
 * Inserts and deletes are suspend calls that write locally first and remotely second. A deletion
 * also charges the owner three credits and records a negative transaction through the exchange
 * repository.
 */
package com.example.bancadeltempo.data.repository

import android.util.Log
import com.example.bancadeltempo.data.local.dao.CompetenzaDao
import com.example.bancadeltempo.data.local.dao.UtenteDao
import com.example.bancadeltempo.data.local.entity.toDomain
import com.example.bancadeltempo.data.local.entity.toEntity
import com.example.bancadeltempo.data.remote.dto.CompetenzaDto
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.Transazione
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

@Singleton
class CompetenzaRepository @Inject constructor(
    private val competenzaDao: CompetenzaDao,
    private val utenteDao: UtenteDao,
    private val utenteRepository: UtenteRepository,
    private val scambioRepository: ScambioRepository,
    private val supabaseRepository: SupabaseRepository
) {
    fun getAllCompetenze(): Flow<List<Competenza>> {
        val competenzeFlow = competenzaDao.getAllCompetenze()
        val utentiFlow = utenteDao.getAllUtenti()
        
        // combine emits a new list whenever either source emits, so a change to a user's name also
        // refreshes that user's listings. Each skill finds its owner by utenteId with a linear
        // search of the user list.
        return combine(competenzeFlow, utentiFlow) { competenze, utenti ->
            competenze.map { entity ->
                val utente = utenti.find { it.id == entity.utenteId }
                // A skill whose owner is missing keeps its place in the list and shows the
                // placeholder name.
                val nomeUtente = utente?.nome ?: "Sconosciuto"
                entity.toDomain(nomeUtente = nomeUtente)
            }
        }
    }

    fun getCompetenzeByUtente(utenteId: String): Flow<List<Competenza>> {
        return competenzaDao.getCompetenzeByUtente(utenteId).map { entities ->
            entities.map { it.toDomain() }
        }
    }

    suspend fun getCompetenzaById(id: String): Competenza? {
        val entity = competenzaDao.getCompetenzaById(id) ?: return null
        val utente = utenteDao.getUtenteById(entity.utenteId)
        val nomeUtente = utente?.nome ?: "Sconosciuto"
        return entity.toDomain(nomeUtente = nomeUtente)
    }

    /**
     * The local row is written before the remote call, so if the remote insert throws, the local
     * copy is already stored.
     */
    suspend fun insertCompetenza(competenza: Competenza) {
        competenzaDao.insertCompetenza(competenza.toEntity())
        
        // Sincronizza con Supabase
        val competenzaDto = CompetenzaDto(
            id = competenza.id,
            titolo = competenza.titolo,
            descrizione = competenza.descrizione,
            categoria = competenza.categoria.name,
            nomeCategoriaAltro = competenza.nomeCategoriaAltro,
            creditiOra = competenza.creditiPerOra,
            creatoDaNome = competenza.nomeUtente,
            creatoDaId = competenza.utenteId,
            lat = competenza.latitudine,
            lon = competenza.longitudine,
            quartiere = competenza.quartiere,
            giorniDisponibile = competenza.giorniDisponibile.joinToString(",") { it.name },
            attiva = competenza.attiva,
            valutazione = competenza.valutazione,
            distanzaMetri = competenza.distanzaMetri
        )
        supabaseRepository.insertCompetenza(competenzaDto)
    }

    /**
     * Returns false when the skill is missing or its owner has fewer than 3 credits. For example,
     * an owner with 5 credits ends with 2, plus a transaction of -3.
     */
    suspend fun deleteCompetenza(id: String): Boolean {
        val competenza = getCompetenzaById(id) ?: return false
        val user = utenteRepository.getUtenteById(competenza.utenteId)
        
        if (user == null || user.crediti < 3) {
            Log.w("CompetenzaRepository", "Rimozione negata: crediti insufficienti (${user?.crediti})")
            return false
        }
        
        // Esegui rimozione su Supabase e Room
        competenzaDao.deleteCompetenza(id)
        // The skill is removed locally and then remotely, and credits are charged only after both
        // calls return.
        supabaseRepository.deleteCompetenza(id)
        
        // Scala crediti
        val updatedUser = user.copy(crediti = user.crediti - 3)
        utenteRepository.updateUtente(updatedUser, true)
        
        // Registra la transazione; un errore qui non annulla la rimozione
        try {
            scambioRepository.insertTransazione(
                Transazione(
                    id = 0,
                    utenteId = user.id,
                    importo = -3,
                    descrizione = "Rimozione competenza: ${competenza.titolo}",
                    timestamp = System.currentTimeMillis()
                )
            )
        } catch (e: Exception) {
            Log.e("CompetenzaRepository", "Errore registrazione transazione rimozione", e)
        }
        
        return true
    }
}
