/*
 * Builds the credit-history destination. It shows CreditHistoryScreen with a Hilt-provided view
 * model, and the screen's back action pops the current entry off the navigation back stack.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.credits.CreditHistoryScreen

internal fun CreditHistoryDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        CreditHistoryScreen(
            viewModel = hiltViewModel(),
            onBack = { navController.popBackStack() }
        )
    }
