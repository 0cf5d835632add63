package com.example.bancadeltempo.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.bancadeltempo.data.local.entity.MessaggioEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MessaggioDao {
    // Messaggi di una conversazione (scambio specifico)
    @Query("SELECT * FROM messaggi WHERE scambioId = :scambioId ORDER BY timestamp ASC")
    fun observeMessaggiByScambio(scambioId: String): Flow<List<MessaggioEntity>>

    // Messaggi diretti tra due soli utenti (chat globale fuori dallo scambio)
    @Query("""
        SELECT * FROM messaggi
        WHERE scambioId = ''
          AND ((mittenteId = :me AND destinatarioId = :other)
            OR (mittenteId = :other AND destinatarioId = :me))
        ORDER BY timestamp ASC
    """)
    fun observeDirectMessages(me: String, other: String): Flow<List<MessaggioEntity>>

    // Conteggio dei messaggi non letti per un utente
    @Query("""
        SELECT COUNT(*) FROM messaggi
        WHERE destinatarioId = :userId AND letto = 0
    """)
    /**
     * This counts unread messages from exchanges and direct chats alike.
     */
    fun observeUnreadCount(userId: String): Flow<Int>

    // Tutti i messaggi che coinvolgono l'utente (anche in scambi)
    @Query("""
        SELECT * FROM messaggi
        WHERE mittenteId = :userId OR destinatarioId = :userId
        ORDER BY timestamp ASC
    """)
    fun observeAllUserMessages(userId: String): Flow<List<MessaggioEntity>>

    @Query("SELECT * FROM messaggi WHERE id = :id")
    suspend fun getMessaggioById(id: String): MessaggioEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessaggio(messaggio: MessaggioEntity)

    /**
     * With IGNORE, an existing row with the same key stays as it is, so a stored letto = 1 is
     * never reset by a repeated copy.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMessaggioIfNew(messaggio: MessaggioEntity)

    /**
     * Only messages received by myId are marked; messages it sent keep their flag.
     */
    @Query("UPDATE messaggi SET letto = 1 WHERE scambioId = :scambioId AND destinatarioId = :myId")
    suspend fun markAsRead(scambioId: String, myId: String)

    /**
     * Only one direction is marked, from otherId to myId, and only outside exchanges.
     */
    @Query("UPDATE messaggi SET letto = 1 WHERE scambioId = '' AND destinatarioId = :myId AND mittenteId = :otherId")
    suspend fun markDirectAsRead(myId: String, otherId: String)

    @Query("DELETE FROM messaggi WHERE id = :id")
    suspend fun deleteMessaggio(id: String)
}
