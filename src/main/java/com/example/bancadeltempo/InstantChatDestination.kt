/*
 * Builds the instant-chat destination. It shows InstantChatScreen with a Hilt-provided view model,
 * and its back action pops the current entry off the navigation back stack.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.chat.InstantChatScreen

internal fun InstantChatDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        InstantChatScreen(
            viewModel = hiltViewModel(),
            onBack = { navController.popBackStack() }
        )
    }
