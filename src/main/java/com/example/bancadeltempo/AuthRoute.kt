package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.auth.AuthScreen
import com.example.bancadeltempo.presentation.auth.AuthViewModel
import com.example.bancadeltempo.presentation.navigation.Screen

/**
 * Ruta de navegación para la pantalla de Autenticación.
 */
@Composable
fun AnimatedContentScope.AuthRoute(
    backStackEntry: androidx.navigation.NavBackStackEntry,
    recoveryFlowState: MutableState<Boolean>,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    activity: MainActivity
) {
    val viewModel: AuthViewModel = hiltViewModel()

    // Si el flujo de recuperación está activo, se activa el modo de
    // recuperación por enlace en el AuthViewModel.
    LaunchedEffect(recoveryFlowState.value) {
        // Only a true value switches recovery mode on; a later false leaves it unchanged here.
        if (recoveryFlowState.value) {
            viewModel.setDeepLinkRecoveryMode(true)
        }
    }

    // Keyed on the state holder, not its value, so the lambda reads the current flag when invoked.
    val onAuthSuccess = remember(recoveryFlowState, mainViewModel, navController, activity) {
        { isLogin: Boolean ->
            if (isLogin) {
                // During recovery a successful login only clears both flags and does not navigate
                // to Home.
                if (recoveryFlowState.value) {
                    recoveryFlowState.value = false
                    mainViewModel.setRecoveryIntentActive(false)
                }
                // Otherwise Home comes from the start destination, which StartDestinationResolver
                // sets to Home on login (the graph is rebuilt without Auth); navigating here too
                // composed Home twice and cleared the first HomeViewModel mid-bonus.
            } else {
                // Any result other than login closes the activity.
                activity.finish()
            }
        }
    }
    AuthScreen(
        viewModel = viewModel,
        onNavigateToHome = onAuthSuccess
    )
}

internal fun AuthDestination(
    recoveryFlowState: MutableState<Boolean>,
    mainViewModel: MainViewModel,
    navController: NavHostController,
    activity: MainActivity
): @Composable AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit =
    { entry -> AuthRoute(entry, recoveryFlowState, mainViewModel, navController, activity) }
