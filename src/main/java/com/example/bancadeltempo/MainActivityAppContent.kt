/*
 * Passes activity-level state into MainActivityOnCreateContent and renders the composable it
 * returns by calling it at once. Flags that the content may change are handed over as
 * MutableState. The plain values collected by the caller are wrapped on each recomposition.
 */
package com.example.bancadeltempo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState

/**
 * isLoggedIn and isOnboardingCompleted are null while MainViewModel has not yet read the session
 * or the settings.
 */
@Composable
internal fun AppContent(
    activity: MainActivity,
    isInRecoveryFlow: MutableState<Boolean>,
    isInSignupConfirmationFlow: MutableState<Boolean>,
    viewModel: MainViewModel,
    waitedForInitialSession: MutableState<Boolean>,
    isLoggedIn: Boolean?,
    isOnboardingCompleted: Boolean?,
    startDest: MutableState<String>,
    unreadCount: Int
) {
    // I valori raccolti tornano State, così gli effetti di MainActivityOnCreateContent leggono
    // sempre l'ultimo.
    MainActivityOnCreateContent(
        activity = activity,
        isRecoveryFlowActive = isInRecoveryFlow,
        isSignupConfirmation = isInSignupConfirmationFlow,
        mainViewModel = viewModel,
        initialSessionChecked = waitedForInitialSession,
        isLoggedIn = rememberUpdatedState(isLoggedIn),
        isOnboardingCompleted = rememberUpdatedState(isOnboardingCompleted),
        startDestination = startDest,
        unreadCount = rememberUpdatedState(unreadCount)
    )()
}
