/*
 * Declares the Room database with five tables: users, exchanges, skills, transactions and
 * messages. It exposes one DAO accessor per table. Room generates the implementation of this
 * abstract class and of every accessor.
 */
package com.example.bancadeltempo.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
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

/**
 * Raise version = 2 whenever any listed entity's columns change; Room then requires a migration or
 * a destructive fallback where the database is built.
 */
@Database(entities = [UtenteEntity::class, ScambioEntity::class, CompetenzaEntity::class, TransazioneEntity::class, MessaggioEntity::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun utenteDao(): UtenteDao
    abstract fun scambioDao(): ScambioDao
    abstract fun competenzaDao(): CompetenzaDao
    abstract fun transazioneDao(): TransazioneDao
    abstract fun messaggioDao(): MessaggioDao
}
