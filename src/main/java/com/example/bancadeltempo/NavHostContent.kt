/*
 * Sets up the app's Compose navigation. One class holds the nav controller, shared state, the
 * activity and a coroutine scope, and its Content composable registers a route for each screen and
 * hands that graph to NavHost. Most routes delegate to destination objects built from the nav
 * controller. The chat and notifications routes are built inline so they can obtain Hilt view
 * models and, for chat, show messages through the shared snackbar host.
 */
package com.example.bancadeltempo

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.example.bancadeltempo.presentation.chat.ChatScreen
import com.example.bancadeltempo.presentation.chat.ChatViewModel
import com.example.bancadeltempo.presentation.navigation.Screen
import com.example.bancadeltempo.presentation.notifications.NotificationsScreen
import com.example.bancadeltempo.presentation.notifications.NotificationsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The recovery flag and start destination are MutableState shared with the caller, so writes made
 * outside this class are seen by the composables that read them.
 */
class NavHostContent(
    private val navController: NavHostController,
    private val isRecoveryFlowActive: MutableState<Boolean>,
    private val mainViewModel: MainViewModel,
    private val activity: MainActivity,
    private val scope: CoroutineScope,
    private val startDestination: MutableState<String>,
    private val snackbarHostState: SnackbarHostState
) {
    @Composable
    fun Content() {
        // Reading the value during composition subscribes Content to it, so changing the start
        // destination recomposes and passes the new route to NavHost.
        val startDest = startDestination.value
        // Remembering the builder keeps the same graph lambda across recompositions until one of
        // these keys changes identity.
        val navGraphBuilder = remember<NavGraphBuilder.() -> Unit>(navController, isRecoveryFlowActive, mainViewModel, activity, scope) {
            {
                composable(Screen.Onboarding.route, content = OnboardingDestination(navController))
                composable(Screen.Auth.route, content = AuthDestination(isRecoveryFlowActive, mainViewModel, navController, activity))
                composable(Screen.Home.route, content = HomeDestination(navController))
                composable(Screen.Profile.route, content = ProfileDestination(navController, activity))
                composable(Screen.SkillDetail.route, content = SkillDetailDestination(navController))
                composable(Screen.ChatList.route, content = ChatListDestination(navController))
                composable(Screen.InstantChat.route, content = InstantChatDestination(navController))
                composable(Screen.Chat.route) {
                    // Inside a composable route, hiltViewModel uses the current back stack entry
                    // as its owner, so each chat entry keeps its own view model while it stays on
                    // the stack.
                    val chatViewModel: ChatViewModel = hiltViewModel()
                    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
                    // showSnackbar is a suspend call that waits until the snackbar is dismissed,
                    // so it is launched on the scope and the callback returns at once.
                    val onShowSnackbar: (String) -> Unit = remember(scope) { { message: String -> scope.launch { snackbarHostState.showSnackbar(message) } } }
                    ChatScreen(viewModel = chatViewModel, onBack = onBack, onShowSnackbar = onShowSnackbar)
                }
                composable(Screen.Notifications.route) {
                    val notificationsViewModel: NotificationsViewModel = hiltViewModel()
                    // The receiver id from a notification is placed into the chat route by
                    // createRoute, which opens the chat route registered above with a new back
                    // stack entry.
                    val onChatClick = remember(navController) {
                        { receiverId: String ->
                            navController.navigate(Screen.Chat.createRoute(receiverId))
                        }
                    }
                    NotificationsScreen(
                        viewModel = notificationsViewModel,
                        onChatClick = onChatClick
                    )
                }
                composable(Screen.OfferSkill.route, content = OfferSkillDestination(navController))
                composable(Screen.CreditHistory.route, content = CreditHistoryDestination(navController))
                composable(Screen.CreditInfo.route, content = CreditInfoDestination(navController))
                composable(Screen.Map.route, content = MapDestination(navController))
            }
        }
        NavHost(
            navController = navController,
            startDestination = startDest,
            builder = navGraphBuilder
        )
    }
}
