/*
 * Builds the Home destination. It gets a Hilt-provided HomeViewModel and gives HomeScreen three
 * navigation callbacks, which push SkillDetail, Profile or OfferSkill onto the NavHostController.
 * HomeDestination wraps the route in the `AnimatedContentScope.(NavBackStackEntry)` content lambda
 * that a navigation graph entry expects.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.example.bancadeltempo.presentation.home.HomeScreen
import com.example.bancadeltempo.presentation.home.HomeViewModel
import com.example.bancadeltempo.presentation.navigation.Screen

/**
 * Ruta de navegación para la pantalla de Inicio.
 */
@Composable
fun AnimatedContentScope.HomeRoute(
    backStackEntry: androidx.navigation.NavBackStackEntry,
    navController: androidx.navigation.NavHostController
) {
    val viewModel: HomeViewModel = hiltViewModel()
    // `remember` keyed on `navController` keeps the same lambda across recompositions, so
    // HomeScreen gets stable callbacks; a different controller produces new ones.
    val onSkillClick = remember(navController) {
        { skillId: String ->
            navController.navigate(Screen.SkillDetail.createRoute(skillId))
        }
    }
    // The clicked user's id is discarded, so every user click navigates to the same argument-less
    // Profile route.
    val onProfileClick = remember(navController) {
        { _: String ->
            navController.navigate(Screen.Profile.route)
        }
    }
    val onOfferClick = remember(navController) {
        {
            navController.navigate(Screen.OfferSkill.route)
        }
    }
    HomeScreen(
        viewModel = viewModel,
        onSkillClick = onSkillClick,
        onUserClick = onProfileClick,
        onOfferSkillClick = onOfferClick
    )
}

internal fun HomeDestination(navController: androidx.navigation.NavHostController): @Composable AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit =
    { entry -> HomeRoute(entry, navController) }
