/*
 * Builds the onboarding destination. OnboardingScreen gets a Hilt view model, and finishing it
 * navigates to the authentication route.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.navigation.Screen
import com.example.bancadeltempo.presentation.onboarding.OnboardingScreen

internal fun OnboardingDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        OnboardingScreen(
            viewModel = hiltViewModel(),
            onFinish = {
                // Finito l'onboarding si passa al login, senza poter tornare indietro
                navController.navigate(Screen.Auth.route) {
                    // inclusive also removes the onboarding entry itself, so pressing back from
                    // Auth does not show onboarding again.
                    popUpTo(Screen.Onboarding.route) { inclusive = true }
                }
            }
        )
    }
