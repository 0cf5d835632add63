/*
 * Builds the offer-skill destination. It shows OfferSkillScreen with a Hilt-provided view model,
 * and its back action pops the current entry off the navigation back stack.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.offer.OfferSkillScreen

internal fun OfferSkillDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        OfferSkillScreen(
            viewModel = hiltViewModel(),
            onBack = { navController.popBackStack() }
        )
    }
