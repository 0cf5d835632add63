/*
 * Room DAO for the scambi table that also settles a completed exchange. Reads come either as Flows
 * that re-emit on table changes or as suspend one-shot lookups. confermaScambioCompleta uses a
 * UtenteDao and a TransazioneDao passed in by the caller. Its status change, both credit moves,
 * both counter increments and both ledger rows then commit or roll back together inside one Room
 * transaction.
 */
package com.example.bancadeltempo.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.example.bancadeltempo.data.local.entity.ScambioEntity
import com.example.bancadeltempo.data.local.entity.TransazioneEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ScambioDao {
    @Query("SELECT * FROM scambi WHERE richiedenteId = :utenteId OR fornitoreId = :utenteId")
    abstract fun observeScambiUtente(utenteId: String): Flow<List<ScambioEntity>>

    @Query("SELECT * FROM scambi WHERE id = :id")
    abstract fun observeScambioById(id: String): Flow<ScambioEntity?>

    @Query("SELECT * FROM scambi WHERE id = :id")
    abstract suspend fun getScambioById(id: String): ScambioEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertScambio(scambio: ScambioEntity)

    @Update
    abstract suspend fun updateScambio(scambio: ScambioEntity)

    /**
     * Writes only the stato column; an unknown id updates no rows and raises no error.
     */
    @Query("UPDATE scambi SET stato = :stato WHERE id = :id")
    abstract suspend fun updateStato(id: String, stato: String)

    // Transazione multi-step eseguita atomicamente: completa lo scambio,
    // aggiorna i crediti di entrambi gli utenti, incrementa il contatore scambi,
    // e registra le 2 voci nell'ledger delle transazioni.
    @Transaction
    open suspend fun confermaScambioCompleta(
        scambioId: String,
        richiedenteId: String,
        fornitoreId: String,
        crediti: Int,
        titoloCompetenza: String,
        utenteDao: UtenteDao,
        transazioneDao: TransazioneDao
    ) {
        updateStato(scambioId, "COMPLETATO")

        // Credits move as a signed delta: with crediti = 3, the requester's balance drops by 3 and
        // the provider's rises by 3, so the sum over both users is unchanged.
        utenteDao.updateCrediti(richiedenteId, -crediti)
        utenteDao.updateCrediti(fornitoreId, +crediti)

        utenteDao.incrementaScambi(richiedenteId)
        utenteDao.incrementaScambi(fornitoreId)

        // Both ledger rows share one timestamp, so the debit and credit of the same exchange carry
        // the same instant when sorted.
        val now = System.currentTimeMillis()
        transazioneDao.insertTransazione(
            TransazioneEntity(
                utenteId = richiedenteId,
                importo = -crediti,
                descrizione = "Pagato per: $titoloCompetenza",
                timestamp = now
            )
        )
        transazioneDao.insertTransazione(
            TransazioneEntity(
                utenteId = fornitoreId,
                importo = crediti,
                descrizione = "Ricevuto per: $titoloCompetenza",
                timestamp = now
            )
        )
    }
}
