/*
 * Exposes chat messages held by the local DAO as flows of domain models and records new messages
 * locally first and then in Supabase. Reads and read-marking go only to the DAO. Sending gives
 * both copies the same id and timestamp.
 */
package com.example.bancadeltempo.data.repository

import android.util.Log
import com.example.bancadeltempo.data.local.dao.MessaggioDao
import com.example.bancadeltempo.data.local.entity.MessaggioEntity
import com.example.bancadeltempo.data.local.entity.toDomain
import com.example.bancadeltempo.data.remote.model.MessaggioDto
import com.example.bancadeltempo.domain.model.Messaggio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatRepository @Inject constructor(
    private val messaggioDao: MessaggioDao,
    private val supabaseRepository: SupabaseRepository
) {

    fun getMessagesForScambio(scambioId: String): Flow<List<Messaggio>> =
        messaggioDao.observeMessaggiByScambio(scambioId).map { list -> list.map { it.toDomain() } }

    fun observeDirectMessages(myId: String, otherId: String): Flow<List<Messaggio>> =
        messaggioDao.observeDirectMessages(myId, otherId).map { list -> list.map { it.toDomain() } }

    fun observeAllUserMessages(userId: String): Flow<List<Messaggio>> =
        messaggioDao.observeAllUserMessages(userId).map { list -> list.map { it.toDomain() } }

    /**
     * Passed through unchanged, since the DAO already emits a plain count.
     */
    fun observeUnreadCount(userId: String): Flow<Int> =
        messaggioDao.observeUnreadCount(userId)

    suspend fun markAsRead(scambioId: String, myId: String) {
        messaggioDao.markAsRead(scambioId, myId)
    }

    suspend fun markDirectAsRead(myId: String, otherId: String) {
        messaggioDao.markDirectAsRead(myId, otherId)
    }

    suspend fun sendMessage(
        scambioId: String?,
        mittenteId: String,
        destinatarioId: String,
        testo: String
    ) {
        // Generated once and reused in both the entity and the DTO, so the local and remote copies
        // share one id and timestamp.
        val id = UUID.randomUUID().toString()
        val timestamp = System.currentTimeMillis()
        // A null scambioId is stored locally as an empty string, while the DTO below keeps it as
        // null.
        val entity = MessaggioEntity(
            id = id,
            scambioId = scambioId ?: "",
            mittenteId = mittenteId,
            destinatarioId = destinatarioId,
            testo = testo,
            timestamp = timestamp
        )
        // If the local insert throws, the error is logged and the method returns without
        // contacting Supabase. The caller receives no exception in either case.
        try { messaggioDao.insertMessaggio(entity) } catch (e: Exception) {
            Log.e("ChatRepository", "Errore invio: ${e.message}")
            // se fallisce in locale non sincronizzare su Supabase
            return
        }
        // A remote failure is only logged. The local row stays in place, and this method makes no
        // retry.
        try {
            supabaseRepository.insertMessaggio(
                MessaggioDto(
                    id = id,
                    scambioId = scambioId,
                    mittenteId = mittenteId,
                    destinatarioId = destinatarioId,
                    testo = testo,
                    timestamp = timestamp
                )
            )
        } catch (e: Exception) {
            Log.e("ChatRepository", "Errore invio: ${e.message}")
        }
    }
}
