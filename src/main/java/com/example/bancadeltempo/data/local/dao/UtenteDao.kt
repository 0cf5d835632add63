/*
 * Room DAO for the utenti table. Single users and the full list are offered both as Flows that
 * re-emit on changes and as one-shot suspend reads. Crediti and totaleScambi are changed by
 * in-place SQL increments rather than by rewriting the row.
 */
package com.example.bancadeltempo.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.bancadeltempo.data.local.entity.UtenteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UtenteDao {
    @Query("SELECT * FROM utenti WHERE id = :id")
    fun observeUtenteById(id: String): Flow<UtenteEntity?>

    @Query("SELECT * FROM utenti WHERE id = :id")
    suspend fun getUtenteById(id: String): UtenteEntity?

    @Query("SELECT * FROM utenti")
    suspend fun getAllUtentiList(): List<UtenteEntity>

    @Query("SELECT * FROM utenti")
    fun getAllUtenti(): Flow<List<UtenteEntity>>

    /**
     * REPLACE overwrites every column of an existing user with the same id, including crediti
     * and totaleScambi.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUtente(utente: UtenteEntity)

    @Update
    suspend fun updateUtente(utente: UtenteEntity)

    /**
     * The delta is applied inside SQLite without reading the balance first. A negative ammontare
     * debits, and an unknown id changes nothing.
     */
    @Query("UPDATE utenti SET crediti = crediti + :ammontare WHERE id = :id")
    suspend fun updateCrediti(id: String, ammontare: Int)

    @Query("UPDATE utenti SET totaleScambi = totaleScambi + 1 WHERE id = :id")
    suspend fun incrementaScambi(id: String)
}
