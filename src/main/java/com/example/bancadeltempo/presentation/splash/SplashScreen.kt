/*
 * Shows the app icon, name and tagline fading in, then after about two seconds calls exactly one
 * of three navigation callbacks. The onboarding flag comes from a flow collected into Compose
 * state, while login status is asked of the view model only once, at decision time.
 */
package com.example.bancadeltempo.presentation.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Handshake
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.bancadeltempo.R
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(
    viewModel: SplashViewModel,
    onNavigateToOnboarding: () -> Unit,
    onNavigateToAuth: () -> Unit,
    onNavigateToHome: () -> Unit
) {
    // Starts at 0 so the column is invisible on the first frame; remember keeps one animation
    // across recompositions.
    val alpha = remember { Animatable(0f) }
    // Starts as false; the delegate is read when the when-block runs, so it sees the latest
    // emission, and if none arrived within the two seconds, onboarding is chosen.
    val isCompleted by viewModel.isOnboardingCompleted().collectAsState(false)

    // Fade in, hold briefly, then route by onboarding and login state
    LaunchedEffect(true) {
        alpha.animateTo(1f, animationSpec = tween(1000))
        delay(1000)

        // Onboarding wins first, so a logged-in user who has not completed onboarding still goes
        // there.
        when {
            !isCompleted -> onNavigateToOnboarding()
            viewModel.isUserLoggedIn() -> onNavigateToHome()
            else -> onNavigateToAuth()
        }
    }

    Box(Modifier.fillMaxSize(), Alignment.Center) {
        // Reading alpha.value here recomposes on each animation frame, which drives the fade.
        Column(Modifier.alpha(alpha.value), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(Icons.Default.Handshake, null, Modifier.size(120.dp), tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.height(24.dp))
            Text(stringResource(R.string.app_name), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineLarge)
            Text(stringResource(R.string.tagline), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge)
        }
    }
}
