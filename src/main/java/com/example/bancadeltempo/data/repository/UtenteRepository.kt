/*
 * Keeps user profiles in a local database through UtenteDao and mirrors writes to a remote profile
 * store through SupabaseRepository. Reads use only the local DAO and convert entities to Utente.
 * Each write updates the local row first, then upserts the full profile remotely unless syncRemote
 * is false.
 */
package com.example.bancadeltempo.data.repository

import android.util.Log
import com.example.bancadeltempo.data.local.dao.UtenteDao
import com.example.bancadeltempo.data.local.entity.toDomain
import com.example.bancadeltempo.data.local.entity.toEntity
import com.example.bancadeltempo.data.remote.model.ProfileDto
import com.example.bancadeltempo.domain.model.Utente
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class UtenteRepository @Inject constructor(
    private val utenteDao: UtenteDao,
    private val supabaseRepository: SupabaseRepository
) {
    private val TAG = "UtenteRepository"

    fun observeUtenteById(id: String): Flow<Utente?> =
        utenteDao.observeUtenteById(id).map { it?.toDomain() }

    suspend fun getUtenteById(id: String): Utente? {
        return utenteDao.getUtenteById(id)?.toDomain()
    }

    /**
     * With syncRemote false, only the local row is written.
     */
    suspend fun insertUtente(utente: Utente, syncRemote: Boolean = true) {
        utenteDao.insertUtente(utente.toEntity())
        if (syncRemote) {
            syncProfileToRemote(utente)
        }
    }

    suspend fun updateUtente(utente: Utente, syncRemote: Boolean = true) {
        utenteDao.updateUtente(utente.toEntity())
        if (syncRemote) {
            syncProfileToRemote(utente)
        }
    }

    /**
     * The credit change goes to the DAO first, then the row is read back, so the remote upsert
     * carries the stored value rather than ammontare; if no row exists for userId, nothing is
     * pushed.
     */
    suspend fun updateCrediti(userId: String, ammontare: Int, syncRemote: Boolean = true) {
        utenteDao.updateCrediti(userId, ammontare)
        if (syncRemote) {
            val updatedUser = utenteDao.getUtenteById(userId)?.toDomain()
            if (updatedUser != null) {
                Log.d(TAG, "Pushing updated credits to remote: ${updatedUser.crediti} for user ${updatedUser.id}")
                syncProfileToRemote(updatedUser)
            }
        }
    }

    /**
     * Exceptions from the upsert are caught and logged here, so callers never see a remote failure
     * and the local write already made is kept, leaving the two copies out of step.
     */
    private suspend fun syncProfileToRemote(utente: Utente) {
        try {
            Log.d(TAG, "Sincronizzazione profilo su Supabase per ${utente.id}. Crediti: ${utente.crediti}")
            // Domain and remote field names differ: citta maps to luogo, and
            // latitudine/longitudine map to lat/lon.
            supabaseRepository.upsertProfile(
                ProfileDto(
                    id = utente.id,
                nome = utente.nome,
                luogo = utente.citta,
                crediti = utente.crediti,
                telefono = utente.telefono,
                creditiOra = utente.creditiOra,
                lat = utente.latitudine,
                lon = utente.longitudine,
                quartiere = utente.quartiere,
                dataUltimoBonus = utente.dataUltimoBonus,
                bonusPrimaCompetenzaRicevuto = utente.bonusPrimaCompetenzaRicevuto
            ))
            Log.i(TAG, "Sync remote completato correttamente per ${utente.id}")
        } catch (e: Exception) {
            Log.e(TAG, "ERRORE CRITICO durante syncProfileToRemote: ${e.message}", e)
        }
    }

    /**
     * An unknown userId is ignored; otherwise the copied user goes through updateUtente, which
     * also syncs remotely.
     */
    suspend fun updateLocation(userId: String, lat: Double, lon: Double) {
        val user = utenteDao.getUtenteById(userId)?.toDomain()
        if (user != null) {
            updateUtente(user.copy(latitudine = lat, longitudine = lon))
        }
    }
}
