package com.example.bancadeltempo.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Repository, use case e helper hanno costruttori @Inject (le loro dipendenze vengono da
 * DatabaseModule, SupabaseModule e dal contesto dell'applicazione): qui non serve altro.
 */
@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule
