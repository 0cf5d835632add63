/*
 * Connects the profile screen to navigation: ProfileDestination returns the composable that a
 * navigation graph registers, and ProfileRoute.Content gives ProfileScreen a Hilt ProfileViewModel
 * plus remembered callbacks that open credit history or a skill detail, or close the app.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.bancadeltempo.presentation.navigation.Screen
import com.example.bancadeltempo.presentation.profile.ProfileScreen
import com.example.bancadeltempo.presentation.profile.ProfileViewModel

class ProfileRoute(
    private val navController: NavHostController,
    private val activity: MainActivity
) {
    @Composable
    fun Content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val viewModel: ProfileViewModel = hiltViewModel()
        val navigateBackMain: () -> Unit =
            remember { { } }
        // Remembered against navController, so ProfileScreen gets the same lambda across
        // recompositions and a new one only if the controller changes.
        val navigateToCreditHistory =
            remember(navController) { { navController.navigate(Screen.CreditHistory.route) } }
        val navigateToSkillDetail =
            remember(navController) { { id: String -> navController.navigate(Screen.SkillDetail.createRoute(id)) } }
        // finishAffinity closes this activity and all activities below it in its task.
        val navigateToExit = remember(activity) { { activity.finishAffinity() } }
        ProfileScreen(
            viewModel = viewModel,
            onNavigateToMain = navigateBackMain,
            onNavigateToCreditHistory = navigateToCreditHistory,
            onNavigateToSkillDetail = navigateToSkillDetail,
            onNavigateToExit = navigateToExit
        )
    }
}

/**
 * A fresh ProfileRoute is built on each call of the returned lambda; it holds only the two
 * references, so nothing is lost between calls.
 */
internal fun ProfileDestination(navController: NavHostController, activity: MainActivity): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { entry -> ProfileRoute(navController, activity).Content(this, entry) }
