/*
 * Connects the skill detail screen to navigation: SkillDetailDestination returns the composable
 * that a navigation graph registers, and SkillDetailRoute.Content pairs a Hilt
 * SkillDetailViewModel with remembered callbacks for going back, opening a chat or offering a
 * skill.
 */
package com.example.bancadeltempo

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.bancadeltempo.presentation.skill_detail.SkillDetailScreen
import com.example.bancadeltempo.presentation.detail.SkillDetailViewModel
import com.example.bancadeltempo.presentation.navigation.Screen

class SkillDetailRoute(
    private val navController: NavHostController
) {
    @Composable
    fun Content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val viewModel: SkillDetailViewModel = hiltViewModel()
        // popBackStack returns a Boolean saying whether an entry was popped; it is dropped here
        // because the declared type is () -> Unit.
        val navigateBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        // Screen.Chat.createRoute puts scambioId into the chat route; like the other callbacks,
        // this is keyed on navController so SkillDetailScreen sees stable instances.
        val navigateToChat = remember(navController) {
            { scambioId: String -> navController.navigate(Screen.Chat.createRoute(scambioId)) }
        }
        val navigateToOfferSkill = remember(navController) {
            { navController.navigate(Screen.OfferSkill.route) }
        }
        SkillDetailScreen(
            viewModel = viewModel,
            onBack = navigateBack,
            onNavigateToChat = navigateToChat,
            onOfferSkillClick = navigateToOfferSkill,
        )
    }
}

internal fun SkillDetailDestination(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { entry -> SkillDetailRoute(navController).Content(this, entry) }
