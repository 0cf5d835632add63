/*
 * A top-bar action slot that shows an info button only while the Home route is current and opens
 * the credit info screen when tapped. On any other destination, including a null one, it emits
 * nothing.
 */
package com.example.bancadeltempo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.example.bancadeltempo.presentation.navigation.Screen

@Suppress("FunctionName")
@Composable
internal fun MainTopBarAction(
    currentDestination: NavDestination?,
    navController: NavHostController
) {
    if (currentDestination?.route == Screen.Home.route) {
        IconButton(
            onClick = { navController.navigate(Screen.CreditInfo.route) }
        ) {
            Icon(Icons.Default.Info, contentDescription = null)
        }
    }
}
