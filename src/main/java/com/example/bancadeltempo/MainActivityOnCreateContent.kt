/*
 * Builds the activity's Compose UI from state objects handed in by the caller, and owns none of
 * that state itself. Calling the instance creates one navigation controller and starts two effects
 * with it: one keyed on the activity intent and one keyed on four login and flow flags. It shows a
 * spinner until initialSessionChecked becomes true, then a Scaffold. The same controller, view
 * model and flags are passed down to the top bar, bottom bar and content builders.
 */
package com.example.bancadeltempo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.bancadeltempo.presentation.navigation.Screen

@Suppress("LongMethod")
internal class MainActivityOnCreateContent(
    private val activity: MainActivity,
    private val isRecoveryFlowActive: MutableState<Boolean>,
    private val isSignupConfirmation: MutableState<Boolean>,
    private val mainViewModel: MainViewModel,
    private val initialSessionChecked: MutableState<Boolean>,
    private val isLoggedIn: State<Boolean?>,
    private val isOnboardingCompleted: State<Boolean?>,
    private val startDestination: MutableState<String>,
    private val unreadCount: State<Int>,
) {
/**
 * Declared as an operator, so the caller can call an instance like a composable function.
 */
@Composable
operator fun invoke() {
    // Created before the branch, so the spinner phase and the Scaffold phase share one controller,
    // and the session effect can use it before the Scaffold appears.
    val navController = rememberNavController()
    
    // Runs again only when the intent object itself changes, not on every recomposition.
    LaunchedEffect(activity.intent) {
        onCreateSessionEffect(activity, mainViewModel, navController, isRecoveryFlowActive, isSignupConfirmation, initialSessionChecked)
    }
    
    // Restarts whenever any of the four flags changes, cancelling the previous run.
    LaunchedEffect(isLoggedIn.value, isOnboardingCompleted.value, isSignupConfirmation.value, isRecoveryFlowActive.value) {
        onCreateStateEffect(mainViewModel, isLoggedIn, isOnboardingCompleted, startDestination, isSignupConfirmation, isRecoveryFlowActive, initialSessionChecked)
    }

    // Show a spinner until the initial session check has completed
    if (!initialSessionChecked.value) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        // Remembered inside the else branch, so a new host state is made if the spinner branch is
        // shown again.
        val snackbarHostState = remember { SnackbarHostState() }
        val coroutineScope = rememberCoroutineScope()
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination

        val bottomNavItems = listOf(
            Screen.Home, Screen.ChatList, Screen.Notifications, 
            Screen.Profile, Screen.CreditHistory, Screen.OfferSkill
        )
        // A route matches only by exact string equality, so a screen missing from the six, or no
        // back stack entry at all, hides the bars.
        val shouldShowBottomBar = bottomNavItems.any { it.route == currentDestination?.route }

        Scaffold(
            topBar = { topBarContent(shouldShowBottomBar, currentDestination, navController, mainViewModel, activity) },
            bottomBar = { bottomBarContent(shouldShowBottomBar, currentDestination, navController, unreadCount) },
            snackbarHost = { snackbarContent(snackbarHostState) }
        ) { innerPadding ->
            Surface(modifier = Modifier.fillMaxSize().padding(innerPadding), color = MaterialTheme.colorScheme.background) {
                scaffoldContent(navController, isRecoveryFlowActive, mainViewModel, activity, coroutineScope, startDestination, snackbarHostState)
            }
        }
    }
}
}
