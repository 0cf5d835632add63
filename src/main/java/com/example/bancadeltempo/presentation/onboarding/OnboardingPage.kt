/*
 * Immutable data for one onboarding screen: title, description and icon.
 */
package com.example.bancadeltempo.presentation.onboarding

import androidx.compose.ui.graphics.vector.ImageVector

data class OnboardingPage(
    val title: String,
    val description: String,
    val icon: ImageVector
)
