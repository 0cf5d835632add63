/*
 * Picks the top-bar title from the current route and draws it bold in the titleLarge style. Three
 * screens use their localized labelRes string and others use fixed Italian text. Unknown or null
 * destinations fall back to the app name.
 */
package com.example.bancadeltempo

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavDestination
import com.example.bancadeltempo.presentation.navigation.Screen

@Suppress("FunctionName")
@Composable
internal fun MainTopBarTitle(
    currentDestination: NavDestination?
) {
    val title = when (currentDestination?.route) {
        Screen.Home.route -> "Banca del Tempo"
        // These screens must define labelRes, since !! throws during composition when it is null.
        Screen.ChatList.route -> stringResource(Screen.ChatList.labelRes!!)
        Screen.Notifications.route -> stringResource(Screen.Notifications.labelRes!!)
        Screen.Profile.route -> stringResource(Screen.Profile.labelRes!!)
        Screen.CreditHistory.route -> "Storico Crediti"
        Screen.OfferSkill.route -> "Offri Competenza"
        else -> "Banca del Tempo"
    }
    Text(text = title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
}
