/*
 * Supplies the slot contents of the main scaffold: an optional top bar, a bottom navigation bar
 * over five top-level screens, the snackbar host and the navigation host. Both bars are drawn only
 * when the caller's shouldShowBar is true. The bottom bar reads the unread-message count to put a
 * badge on the chat tab.
 */
package com.example.bancadeltempo

import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.navigation.Screen
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun topBarContent(
    shouldShowBar: Boolean,
    currentDestination: NavDestination?,
    navController: NavHostController,
    mainViewModel: MainViewModel,
    activity: MainActivity
) {
    // When false nothing is emitted, so the scaffold's top slot stays empty.
    if (shouldShowBar) {
        TopAppBar(
            title = { MainTopBarTitle(currentDestination) },
            actions = { MainTopBarAction(currentDestination, navController) }
        )
    }
}

@Composable
internal fun bottomBarContent(
    shouldShowBar: Boolean,
    currentDestination: NavDestination?,
    navController: NavHostController,
    unreadCount: State<Int>
) {
    // Returning early emits no NavigationBar at all, which leaves the bottom slot empty.
    if (!shouldShowBar) return
    // Le schermate con un'icona; Map non ha etichetta.
    val items = listOf(Screen.Home, Screen.Map, Screen.ChatList, Screen.Notifications, Screen.Profile)
    NavigationBar {
        items.forEach { screen ->
            val label = screen.labelRes?.let { stringResource(it) }
            // Matching any destination in the hierarchy keeps a tab selected while a destination
            // nested under its route is shown; a null current destination selects no tab.
            NavigationBarItem(
                selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true,
                onClick = {
                    navController.navigate(screen.route) {
                        // Popping to the graph's start destination with saveState keeps tab
                        // switches from piling up. For example, going to ChatList and then to
                        // Profile leaves only the start entry and Profile on the stack, and
                        // ChatList's stack is saved.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        // Tapping the tab that is already on top does not push a second copy.
                        launchSingleTop = true
                        // Brings back the stack that was saved when this tab was last left.
                        restoreState = true
                    }
                },
                icon = {
                    if (screen == Screen.ChatList && unreadCount.value > 0) {
                        // Reading unreadCount.value here makes the icon recompose when the count
                        // changes; at 0 the plain icon is shown instead.
                        BadgedBox(badge = { Badge { Text(unreadCount.value.toString()) } }) {
                            // The !! requires each listed screen to define an icon; a null icon
                            // throws when the item is drawn.
                            Icon(screen.icon!!, contentDescription = label)
                        }
                    } else {
                        Icon(screen.icon!!, contentDescription = label)
                    }
                },
                label = if (label != null) { { Text(label) } } else null
            )
        }
    }
}

@Composable
internal fun snackbarContent(snackbarHostState: SnackbarHostState) {
    SnackbarHost(snackbarHostState)
}

@Composable
internal fun scaffoldContent(
    navController: NavHostController,
    isRecoveryFlowActive: MutableState<Boolean>,
    mainViewModel: MainViewModel,
    activity: MainActivity,
    coroutineScope: CoroutineScope,
    startDestination: MutableState<String>,
    snackbarHostState: SnackbarHostState
) {
    // Creates the NavHostContent holder with every dependency and renders it.
    NavHostContent(navController, isRecoveryFlowActive, mainViewModel, activity, coroutineScope, startDestination, snackbarHostState).Content()
}
