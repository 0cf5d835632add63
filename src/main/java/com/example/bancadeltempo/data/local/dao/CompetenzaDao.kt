/*
 * Room DAO for the competenze table: the two list queries return Flows that re-emit whenever the
 * table changes, while the lookup, insert and deletes are one-shot suspend calls.
 */
package com.example.bancadeltempo.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.bancadeltempo.data.local.entity.CompetenzaEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CompetenzaDao {
    @Query("SELECT * FROM competenze")
    fun getAllCompetenze(): Flow<List<CompetenzaEntity>>

    /**
     * Filters by owner; an unknown utenteId yields an empty list rather than null.
     */
    @Query("SELECT * FROM competenze WHERE utenteId = :utenteId")
    fun getCompetenzeByUtente(utenteId: String): Flow<List<CompetenzaEntity>>

    @Query("SELECT * FROM competenze WHERE id = :id")
    suspend fun getCompetenzaById(id: String): CompetenzaEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCompetenza(competenza: CompetenzaEntity)

    /**
     * Deleting an id that is not stored changes no rows and raises no error.
     */
    @Query("DELETE FROM competenze WHERE id = :id")
    suspend fun deleteCompetenza(id: String)

    @Query("DELETE FROM competenze")
    suspend fun deleteAllCompetenze()
}
