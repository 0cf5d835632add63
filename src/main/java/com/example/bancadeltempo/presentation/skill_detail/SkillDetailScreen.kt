/*
 * Shows the detail page for one skill from the state that SkillDetailViewModel publishes. It picks
 * one of three views: a centred spinner while loading, a "not found" message with a back button
 * when the skill or provider is missing, or a Scaffold with a top bar, a bottom action bar and a
 * scrolling list of sections. Two alert dialogs, each driven by its own state flag, sit over
 * whichever view is chosen. Navigation is left to the caller's callbacks.
 */
package com.example.bancadeltempo.presentation.skill_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.example.bancadeltempo.presentation.detail.ProviderHeader
import com.example.bancadeltempo.presentation.detail.SkillDetailViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SkillDetailScreen(
    viewModel: SkillDetailViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onNavigateToChat: (String) -> Unit,
    onOfferSkillClick: () -> Unit
) {
    // collectAsState recomposes the screen on every new state. Reading skill and provider into
    // local vals lets the null check below smart-cast them for the rest of the function.
    val uiState by viewModel.uiState.collectAsState()
    val skill = uiState.skill
    val provider = uiState.provider

    // The dialogs are emitted before the loading and missing-data checks, so they can also appear
    // over the spinner or the not-found view. The confirm button clears the flag before calling
    // onOfferSkillClick.
    if (uiState.showInsufficientCreditsDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissCreditsDialog() },
            title = { Text("Crediti Insufficienti") },
            text = { Text("Non hai abbastanza crediti per richiedere questa skill. Ofri una tua abilità per guadagnarne di più!") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.dismissCreditsDialog()
                    onOfferSkillClick()
                }) { Text("Offri Skill") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissCreditsDialog() }) { Text("Annulla") }
            }
        )
    }

    // This flag is checked independently of the credits flag, so if both are true, both dialogs
    // are composed at once.
    if (uiState.showOfferRequiredDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissOfferDialog() },
            title = { Text("Condizione Richieste") },
            text = { Text("Per richiedere lezioni a questo utente, devi prima registrare almeno una tua abilità.") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.dismissOfferDialog()
                    onOfferSkillClick()
                }) { Text("Vai a 'Offri'") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.dismissOfferDialog() }) { Text("Chiudi") }
            }
        )
    }

    // Returning early skips everything below for this composition. The next state emission
    // recomposes the screen and reaches the Scaffold once isLoading is false.
    if (uiState.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }

    // Both values are required after loading. If either is null, only this fallback is shown, and
    // its button just calls onBack.
    if (skill == null || provider == null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Dettagli non trovati")
                Button(onClick = onBack, modifier = Modifier.padding(top = 16.dp)) {
                    Text("Torna indietro")
                }
            }
        }
        return
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { TopBarTitle(skill) },
                navigationIcon = { TopBarNavigation(onBack) }
            )
        },
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shadowElevation = 8.dp
            ) {
                // The action bar receives the view model, the chat callback and the whole uiState
                // rather than the unwrapped skill and provider.
                SkillDetailActions(viewModel, onNavigateToChat, uiState)
            }
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Each section is its own lazy item, so the 24.dp spacing falls between sections. The
            // skill and provider passed here are the smart-cast non-null values.
            item { ProviderHeader(provider, skill) }
            item { SkillHeader(skill) }
            item { StatusSection(uiState) }
            item { SkillDetails(skill) }
            item { AvailabilitySection(skill) }
            item { ReviewsSection(uiState.reviews) }
        }
    }
}

// Round day badge, highlighted when the day is available
@Composable
fun DayChip(label: String, isAvailable: Boolean) {
    // A 40.dp box clipped to CircleShape gives a 40 by 40 circle. Its background is the theme's
    // primary colour when the day is available and surfaceVariant otherwise.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(
                if (isAvailable) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.surfaceVariant
            ),
        contentAlignment = Alignment.Center
    ) {
        // The text colour is paired with the background: fixed white on primary, and
        // onSurfaceVariant on surfaceVariant.
        Text(
            text = label,
            color = if (isAvailable) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
