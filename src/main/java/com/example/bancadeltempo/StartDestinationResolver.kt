/*
 * Chooses the first screen once both the login and onboarding flags have loaded, then marks the
 * initial session check done so handleInitialIntent may navigate directly. Priority runs
 * onboarding, then signup confirmation, then recovery, then login state. If either flag is still
 * null the call does nothing.
 */
package com.example.bancadeltempo

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.bancadeltempo.presentation.navigation.Screen

internal suspend fun resolveStartDestination(
    mainViewModel: MainViewModel,
    isLoggedIn: State<Boolean?>,
    isOnboardingCompleted: State<Boolean?>,
    startDestination: MutableState<String>,
    isSignupConfirmation: MutableState<Boolean>,
    isRecoveryFlowActive: MutableState<Boolean>,
    initialSessionChecked: MutableState<Boolean>
) {
    // Attendiamo che i flag siano stati caricati
    if (isLoggedIn.value != null && isOnboardingCompleted.value != null) {
        // Onboarding outranks every link, so a recovery URI on a device that never finished
        // onboarding still opens Onboarding.
        if (isOnboardingCompleted.value == false) {
            Log.d("MainActivity", "Onboarding non completato -> Onboarding")
            startDestination.value = Screen.Onboarding.route
        } else if (isSignupConfirmation.value) {
            Log.d("MainActivity", "Signup Confirmation -> Forza Logout per andare a Login")
            // This branch leaves startDestination unchanged and clears the signup flag in the
            // logout callback, so a later run of this resolver no longer takes it.
            mainViewModel.logout {
                isSignupConfirmation.value = false
            }
        } else if (isRecoveryFlowActive.value) {
            Log.d("MainActivity", "Recovery attivo -> Resto in Auth")
            startDestination.value = Screen.Auth.route
        } else {
            if (isLoggedIn.value == true) {
                Log.d("MainActivity", "Utente Loggato -> Home")
                startDestination.value = Screen.Home.route
            } else {
                Log.d("MainActivity", "Utente non loggato -> Auth")
                startDestination.value = Screen.Auth.route
            }
        }
        // This is set on every branch, including logout, where startDestination keeps its previous
        // value.
        initialSessionChecked.value = true
    }
}
