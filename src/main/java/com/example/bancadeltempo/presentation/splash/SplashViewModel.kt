/*
 * Gives the splash screen the two facts it uses to choose where to start: a Flow that says whether
 * onboarding is done, read from SettingsManager, and a one-off check of whether the repository
 * currently holds a user id.
 */
package com.example.bancadeltempo.presentation.splash

import androidx.lifecycle.ViewModel
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.SyncRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val settingsManager: SettingsManager,
    private val syncRepository: SyncRepository,
    private val supabaseRepository: SupabaseRepository
) : ViewModel() {

    fun isOnboardingCompleted(): Flow<Boolean> = settingsManager.isOnboardingCompleted

    fun isUserLoggedIn(): Boolean = supabaseRepository.currentUserId != null
}
