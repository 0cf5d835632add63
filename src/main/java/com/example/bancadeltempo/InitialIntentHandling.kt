/*
 * Reads the launching intent's data URI by substring matching and sets the recovery and signup
 * flags to match, telling the view model whether a recovery is pending. It navigates to the auth
 * screen itself only when the start destination has already been resolved. Otherwise it leaves the
 * flags for resolveStartDestination to read.
 */
package com.example.bancadeltempo

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.navigation.Screen

internal suspend fun handleInitialIntent(
    activity: MainActivity,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    isRecoveryFlowActive: MutableState<Boolean>,
    isSignupConfirmation: MutableState<Boolean>,
    initialSessionChecked: MutableState<Boolean>
) {
    val intent = activity.intent
    // A missing intent or URI matches neither branch below, so every flag stays as it was.
    val intentData = intent?.data?.toString() ?: ""

    Log.d("MainActivity", "Analisi Intent (LaunchedEffect): $intentData")
    
    // The recovery test runs first, so a URI carrying both access_token= and type=recovery lands
    // here and never reaches the signup branch.
    if (intentData.contains("type=recovery") || intentData.contains("recovery")) {
        Log.d("MainActivity", "Recovery Link rilevato!")
        isRecoveryFlowActive.value = true
        isSignupConfirmation.value = false
        
        mainViewModel.setRecoveryIntentActive(true)

        // Se la sessione è già stata controllata, navighiamo verso Auth
        if (initialSessionChecked.value) {
            navController.navigate(Screen.Auth.route) {
                // popUpTo(0) with inclusive clears the whole back stack, so pressing back cannot
                // return to the screen shown before the link.
                popUpTo(0) { inclusive = true }
            }
        }
    } else if (intentData.contains("type=signup") || (intentData.contains("access_token=") && !intentData.contains("recovery"))) {
        // An access token without the word recovery counts as signup confirmation, which matches
        // the classification in MainActivity.onCreate.
        Log.d("MainActivity", "Signup Link rilevato!")
        isSignupConfirmation.value = true
        isRecoveryFlowActive.value = false
        
        mainViewModel.setRecoveryIntentActive(false)

        if (initialSessionChecked.value) {
            navController.navigate(Screen.Auth.route) {
                popUpTo(0) { inclusive = true }
            }
        }
    }
}
