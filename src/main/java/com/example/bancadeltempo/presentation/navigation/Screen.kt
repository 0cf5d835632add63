/*
 * Defines each navigation destination as a singleton holding a route string. Some destinations
 * also carry an optional label resource and icon. Parameterized destinations keep a route template
 * with a placeholder in braces, plus a createRoute helper that builds the concrete path.
 */
package com.example.bancadeltempo.presentation.navigation

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.vector.ImageVector
import com.example.bancadeltempo.R

sealed class Screen(
    val route: String,
    @StringRes val labelRes: Int? = null,
    val icon: ImageVector? = null
) {
    object Splash : Screen("splash")
    object Onboarding : Screen("onboarding")
    object Auth : Screen("auth")

    object Home : Screen("home", R.string.nav_home, Icons.Default.Home)
    /**
     * Map has an icon but no label resource, so code that reads labelRes must handle null here.
     */
    object Map : Screen("map", null, Icons.Default.Map)
    object ChatList : Screen("chat_list", R.string.nav_chat, Icons.Default.Chat)
    object Notifications : Screen("notifications", R.string.nav_notifiche, Icons.Default.Notifications)
    object Profile : Screen("profile", R.string.nav_profilo, Icons.Default.Person)
    
    object EditProfile : Screen("edit_profile")

    object OfferSkill : Screen("offer_skill")
    object CreditInfo : Screen("credit_info")
    object CreditHistory : Screen("credit_history")

    /**
     * createRoute inserts the id as given, so "42" gives "skill_detail/42". The id should not
     * contain a slash, or the path gets an extra segment.
     */
    object SkillDetail : Screen("skill_detail/{skillId}") {
        fun createRoute(skillId: String) = "skill_detail/$skillId"
    }
    object Chat : Screen("chat/{scambioId}") {
        fun createRoute(scambioId: String) = "chat/$scambioId"
    }

    /**
     * Chat istantanea.
     * route = "instant_chat/{userId}"
     */
    object InstantChat : Screen("instant_chat/{userId}") {
        fun createRoute(userId: String) = "instant_chat/$userId"
    }

    object UserDetail : Screen("user_detail/{userId}") {
        fun createRoute(userId: String) = "user_detail/$userId"
    }
}
