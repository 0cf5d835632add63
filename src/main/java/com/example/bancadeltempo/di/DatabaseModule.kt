/*
 * Hilt bindings for local Room storage: one AppDatabase for the whole application, with every DAO
 * taken from that shared instance. The DAO providers have no scope, so each injection calls the
 * accessor again, but all of them go through the single database built below.
 */
package com.example.bancadeltempo.di

import android.content.Context
import androidx.room.Room
import com.example.bancadeltempo.data.local.AppDatabase
import com.example.bancadeltempo.data.local.dao.CompetenzaDao
import com.example.bancadeltempo.data.local.dao.MessaggioDao
import com.example.bancadeltempo.data.local.dao.ScambioDao
import com.example.bancadeltempo.data.local.dao.TransazioneDao
import com.example.bancadeltempo.data.local.dao.UtenteDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "banca_del_tempo_db")
            // Nessuna migrazione definita: al cambio di versione il database locale viene ricreato
            .fallbackToDestructiveMigration()
            .build()

    @Provides
    fun provideUtenteDao(db: AppDatabase): UtenteDao = db.utenteDao()

    @Provides
    fun provideScambioDao(db: AppDatabase): ScambioDao = db.scambioDao()

    @Provides
    fun provideCompetenzaDao(db: AppDatabase): CompetenzaDao = db.competenzaDao()

    @Provides
    fun provideTransazioneDao(db: AppDatabase): TransazioneDao = db.transazioneDao()

    @Provides
    fun provideMessaggioDao(db: AppDatabase): MessaggioDao = db.messaggioDao()
}
