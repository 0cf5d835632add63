/*
 * Builds the single Supabase client used across the app. It reads the project endpoint and key
 * from the manifest meta-data, then installs authentication, Postgrest table access and Realtime
 * channels over an OkHttp HTTP engine.
 */
package com.example.bancadeltempo.di

import android.content.Context
import android.content.pm.PackageManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.realtime.Realtime
import io.ktor.client.engine.okhttp.OkHttp
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SupabaseModule {

    @Provides
    @Singleton
    fun provideSupabaseClient(@ApplicationContext context: Context): SupabaseClient {
        // URL e chiave del progetto Supabase: <meta-data> supabase.url / supabase.key del manifest
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        // Both manifest values are asserted with !!, so a missing supabase.url or supabase.key
        // entry throws a NullPointerException the first time the client is injected, not at build
        // time.
        return createSupabaseClient(
            supabaseUrl = metaData.getString("supabase.url")!!,
            supabaseKey = metaData.getString("supabase.key")!!
        ) {
            httpEngine = OkHttp.create()
            install(Auth)
            install(Postgrest)
            install(Realtime)
        }
    }
}
