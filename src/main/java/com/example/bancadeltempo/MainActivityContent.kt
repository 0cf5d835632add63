package com.example.bancadeltempo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.example.bancadeltempo.presentation.navigation.Screen
import com.example.bancadeltempo.ui.theme.BancaDelTempoTheme

internal class MainActivityContent(
    private val isInitialRecovery: Boolean,
    private val isInitialSignup: Boolean,
    private val activity: MainActivity
) {
    @Composable
    fun Content() {
        val viewModel = hiltViewModel<MainViewModel>()
        val unreadCount by viewModel.unreadCount.collectAsState()

        val isLoggedIn by viewModel.isLoggedIn.collectAsState()
        val isOnboardingCompleted by viewModel.isOnboardingCompleted.collectAsState()

        // Gestione Recovery
        val isInRecoveryFlow = rememberSaveable { mutableStateOf(isInitialRecovery) }
        // The constructor flags only seed these states; after recreation the saved values take
        // precedence over the initial ones.
        val isInSignupConfirmationFlow = rememberSaveable { mutableStateOf(isInitialSignup) }
        
        // VIGILE DEL RECOVERY: Se siamo in modalità recovery, non facciamo scadere la sessione
        LaunchedEffect(isInRecoveryFlow.value) {
            // The effect restarts whenever the flag changes, so this loop is cancelled as soon as
            // recovery ends and runs only while recovery is active.
            while (isInRecoveryFlow.value) {
                viewModel.touchSession()
                // 60 * 1000L is 60,000 ms, so the session is touched once a minute.
                kotlinx.coroutines.delay(60 * 1000L)
            }
        }
        
        // Saved so that a configuration change does not reset it to false.
        val waitedForInitialSession = rememberSaveable { mutableStateOf(false) }
        
        // Inizializziamo a 'auth'
        val startDest = rememberSaveable { mutableStateOf(Screen.Auth.route) }

        BancaDelTempoTheme {
            AppContent(
                activity = activity,
                isInRecoveryFlow = isInRecoveryFlow,
                isInSignupConfirmationFlow = isInSignupConfirmationFlow,
                viewModel = viewModel,
                waitedForInitialSession = waitedForInitialSession,
                isLoggedIn = isLoggedIn,
                isOnboardingCompleted = isOnboardingCompleted,
                startDest = startDest,
                unreadCount = unreadCount
            )
        }
    }

}
