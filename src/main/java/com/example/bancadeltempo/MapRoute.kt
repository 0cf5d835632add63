package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
    // Keyed on navController so the same callback instance survives recomposition; a different
    // controller produces a new lambda.
    val onSkillClick = remember(navController) {
        { skillId: String ->
            navController.navigate(Screen.SkillDetail.createRoute(skillId))
        }
    }
    MapScreen(onSkillClick = onSkillClick)
}

internal fun MapDestination(navController: androidx.navigation.NavHostController): @Composable AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit =
    { entry -> MapRoute(entry, navController) }
