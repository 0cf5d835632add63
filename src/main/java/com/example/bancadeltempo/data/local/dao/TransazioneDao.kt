package com.example.bancadeltempo.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.bancadeltempo.data.local.entity.TransazioneEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransazioneDao {
    /**
     * Newest entries come first.
     */
    @Query("SELECT * FROM transazioni WHERE utenteId = :utenteId ORDER BY timestamp DESC")
    fun observeTransazioniUtente(utenteId: String): Flow<List<TransazioneEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransazione(transazione: TransazioneEntity)

    /**
     * This counts the rows of this user whose descrizione names the exchange ("[ID: ...]"), and
     * returns 0 when there are none.
     */
    @Query("SELECT COUNT(*) FROM transazioni WHERE utenteId = :utenteId AND descrizione LIKE '%[ID: ' || :exchangeId || ']%'")
    suspend fun countTransactionsForExchange(utenteId: String, exchangeId: String): Int
}
