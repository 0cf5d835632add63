/*
 * Records that onboarding is finished through the injected SettingsManager, then hands control
 * back to the caller through a callback.
 */
package com.example.bancadeltempo.presentation.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import javax.inject.Inject
import kotlinx.coroutines.launch

class OnboardingViewModel @Inject constructor(
    private val settingsManager: SettingsManager
) : ViewModel() {

    fun completeOnboarding(onSuccess: () -> Unit) {
        viewModelScope.launch {
            settingsManager.setOnboardingCompleted()
            // Runs only after setOnboardingCompleted returns without throwing, inside
            // viewModelScope.
            onSuccess()
        }
    }
}
