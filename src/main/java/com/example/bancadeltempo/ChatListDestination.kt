/*
 * Builds the chat-list destination. The returned composable lambda shows ChatListScreen with a
 * Hilt view model and turns a chat click into navigation to one of two chat routes.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.chat.ChatListScreen
import com.example.bancadeltempo.presentation.navigation.Screen

internal fun ChatListDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        ChatListScreen(
            viewModel = hiltViewModel(),
            onChatClick = { scambioId, otherUserId ->
                // Con uno scambio si apre la sua chat, altrimenti la chat istantanea con l'utente
                if (scambioId != null) {
                    // scambioId takes precedence: when both ids are present, otherUserId is
                    // ignored.
                    navController.navigate(Screen.Chat.createRoute(scambioId))
                } else {
                    // Reached only when scambioId is null; otherUserId is placed into the
                    // instant-chat route.
                    navController.navigate(Screen.InstantChat.createRoute(otherUserId))
                }
            }
        )
    }
