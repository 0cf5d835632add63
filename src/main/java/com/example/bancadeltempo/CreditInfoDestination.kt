/*
 * Builds the credit-info destination, which shows CreditInfoScreen without a view model; its back
 * action pops the current entry off the back stack.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.credits.CreditInfoScreen

internal fun CreditInfoDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        CreditInfoScreen(onBack = { navController.popBackStack() })
    }
