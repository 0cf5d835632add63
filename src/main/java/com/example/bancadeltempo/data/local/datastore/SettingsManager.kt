/*
 * Persists a few user settings in a Preferences DataStore and exposes them as flows. Each reader
 * maps the store's data flow, so collectors get a fresh value after every committed edit. Each
 * writer is a suspend edit that changes one key atomically. Missing keys fall back to defaults, so
 * clearing the store brings back the first-launch state.
 */
package com.example.bancadeltempo.data.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so every access through any Context shares the single store for the file
 * name settings.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * Gestione delle impostazioni dell'utente con DataStore
 */

@Singleton
class SettingsManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    // Stored under the name mock_data_loaded, so renaming the string would make existing installs
    // look like a first launch.
    private val firstLaunchKey = booleanPreferencesKey("mock_data_loaded")
    private val onboardingCompletedKey = booleanPreferencesKey("onboarding_completed")
    private val savedEmailKey = stringPreferencesKey("saved_email")
    private val lastAccessDateKey = stringPreferencesKey("last_access_date")

    // An absent key reads as true, so a fresh install or a store wiped by clearAllData reports a
    // first launch.
    fun isFirstLaunch(): Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[firstLaunchKey] ?: true
    }

    val isOnboardingCompleted: Flow<Boolean> = context.dataStore.data.map { preferences ->
        preferences[onboardingCompletedKey] ?: false
    }

    fun getSavedEmail(): Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[savedEmailKey]
    }

    val lastAccessDate: Flow<String?> = context.dataStore.data.map { preferences ->
        preferences[lastAccessDateKey]
    }

    suspend fun setFirstLaunchCompleted() {
        context.dataStore.edit { preferences ->
            preferences[firstLaunchKey] = false
        }
    }

    suspend fun setOnboardingCompleted() {
        context.dataStore.edit { preferences ->
            preferences[onboardingCompletedKey] = true
        }
    }

    suspend fun saveEmail(email: String) {
        context.dataStore.edit { preferences ->
            preferences[savedEmailKey] = email
        }
    }

    suspend fun updateLastAccessDate(date: String) {
        context.dataStore.edit { preferences ->
            preferences[lastAccessDateKey] = date
        }
    }

    // Removes only the email, while clearAllData also resets the first-launch and onboarding flags
    // to their defaults.
    suspend fun clearSavedEmail() {
        context.dataStore.edit { preferences ->
            preferences.remove(savedEmailKey)
        }
    }

    suspend fun clearAllData() {
        context.dataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
