/*
 * Holds the suspend bodies of the main activity's start-up effects. onCreateSessionEffect handles
 * the launching intent together with the recovery, signup-confirmation and session-checked flags,
 * then passes the recovery flag to the view model. onCreateStateEffect gives the collected login
 * and onboarding state to resolveStartDestination, which chooses the start route.
 */
package com.example.bancadeltempo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal suspend fun onCreateSessionEffect(
    activity: MainActivity,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    isRecoveryFlowActive: MutableState<Boolean>,
    isSignupConfirmation: MutableState<Boolean>,
    initialSessionChecked: MutableState<Boolean>
) {
    // Runs before syncRecoveryIntent, so the view model receives the recovery flag as it stands
    // after the intent is handled.
    handleInitialIntent(activity, mainViewModel, navController, isRecoveryFlowActive, isSignupConfirmation, initialSessionChecked)
    // Un intent senza link lascia i flag com'erano: il view model riceve comunque quello attuale.
    syncRecoveryIntent(mainViewModel, isRecoveryFlowActive)
}

internal suspend fun onCreateStateEffect(
    mainViewModel: MainViewModel,
    isLoggedIn: State<Boolean?>,
    isOnboardingCompleted: State<Boolean?>,
    startDestination: MutableState<String>,
    isSignupConfirmation: MutableState<Boolean>,
    isRecoveryFlowActive: MutableState<Boolean>,
    initialSessionChecked: MutableState<Boolean>
) {
    resolveStartDestination(mainViewModel, isLoggedIn, isOnboardingCompleted, startDestination, isSignupConfirmation, isRecoveryFlowActive, initialSessionChecked)
}
