/*
 * Shows skills on a map. It reads the skill list from a HomeViewModel's UI state and passes it to
 * MapScreen, and a marker tap navigates to SkillDetail for that skill's id. MapDestination adapts
 * the route to the navigation graph's content lambda type.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.example.bancadeltempo.presentation.home.HomeViewModel
import com.example.bancadeltempo.presentation.map.MapScreen
import com.example.bancadeltempo.presentation.navigation.Screen

/**
 * Ruta de navegación para la pantalla de Mapa.
 */
@Composable
fun AnimatedContentScope.MapRoute(
    backStackEntry: androidx.navigation.NavBackStackEntry,
    navController: androidx.navigation.NavHostController
) {
    // Uses the same skill-detail navigation as Home, kept stable across recompositions by
    // `remember` on `navController`.
    val onSkillClick = remember(navController) {
        { skillId: String ->
            navController.navigate(Screen.SkillDetail.createRoute(skillId))
        }
    }
    // The markers are the skills that Home lists (Room, through GetCompetenzeUseCase).
    val homeViewModel: HomeViewModel = hiltViewModel()
    // `collectAsState` recomposes the route whenever `uiState` emits, so the markers follow
    // changes to `competenze`.
    val homeState by homeViewModel.uiState.collectAsState()
    MapScreen(competenze = homeState.competenze, onSkillClick = onSkillClick)
}

internal fun MapDestination(navController: androidx.navigation.NavHostController): @Composable AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit =
    { entry -> MapRoute(entry, navController) }
