/*
 * Composable pieces of the skill detail screen, each drawing one part from a Competenza or from
 * the SkillDetailUiState that its caller passes in. None of them loads data: the only path back
 * out is SkillDetailActions, which opens a message dialog and hands the typed text, with the
 * navigation callback, to SkillDetailViewModel.onSendRequest. The only local state is that bar's
 * dialog flag and message text. Both are kept with remember, so they last while the bar stays
 * composed but not across activity recreation. Both price texts fall back to 0 while uiState.skill
 * is still null.
 */
package com.example.bancadeltempo.presentation.skill_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.bancadeltempo.R
import com.example.bancadeltempo.data.remote.model.RecensioneDto
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.presentation.detail.SkillDetailUiState
import com.example.bancadeltempo.presentation.detail.SkillDetailViewModel

// Titolo della competenza nella barra superiore
@Composable
fun TopBarTitle(skill: Competenza) {
    // One line only: a long title is cut with an ellipsis, so the top bar keeps a single row.
    Text(text = skill.titolo, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/**
 * A back arrow that only calls onBack; the auto-mirrored icon points the other way in
 * right-to-left layouts.
 */
@Composable
fun TopBarNavigation(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}

// Barra inferiore: prezzo orario e richiesta con messaggio iniziale per il fornitore
@Composable
fun SkillDetailActions(
    viewModel: SkillDetailViewModel,
    onNavigateToChat: (String) -> Unit,
    uiState: SkillDetailUiState
) {
    // Plain remember rather than rememberSaveable, so an open dialog and its typed text are lost
    // if the activity is recreated.
    var showMessageDialog by remember { mutableStateOf(false) }
    var messaggio by remember { mutableStateOf("") }

    // The dialog is composed only while the flag is true; a tap outside, Annulla and the confirm
    // button each set the flag back to false.
    if (showMessageDialog) {
        // Confirm closes the dialog before calling onSendRequest, so it is gone however the
        // request ends; the view model gets onNavigateToChat and decides whether and when to open
        // the chat.
        AlertDialog(
            onDismissRequest = { showMessageDialog = false },
            title = { Text(stringResource(R.string.invia_richiesta)) },
            text = {
                OutlinedTextField(
                    value = messaggio,
                    onValueChange = { messaggio = it },
                    placeholder = { Text(stringResource(R.string.scrivi_messaggio_hint)) },
                    modifier = Modifier.fillMaxWidth()
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    showMessageDialog = false
                    viewModel.onSendRequest(messaggio, onNavigateToChat)
                }) { Text(stringResource(R.string.invia_richiesta)) }
            },
            dismissButton = {
                TextButton(onClick = { showMessageDialog = false }) { Text(stringResource(R.string.annulla)) }
            }
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows creditiPerOra, or 0 while the skill has not been loaded into uiState.
        Text(
            text = stringResource(R.string.crediti_ora, uiState.skill?.creditiPerOra ?: 0),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // Disabilitato durante l'invio, così una seconda richiesta non parte
        Button(
            onClick = { showMessageDialog = true },
            enabled = !uiState.isRequestSending
        ) {
            // While sending, the button is disabled and shows a small spinner in the onPrimary
            // colour in place of its label.
            if (uiState.isRequestSending) {
                CircularProgressIndicator(Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary)
            } else {
                Text(stringResource(R.string.richiedi))
            }
        }
    }
}

@Composable
fun SkillHeader(skill: Competenza) {
    Text(text = skill.titolo, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
}

// Crediti orari e distanza calcolata dalla posizione dell'utente corrente
@Composable
fun StatusSection(uiState: SkillDetailUiState) {
    val distanza = uiState.calculatedDistance
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            text = stringResource(R.string.crediti_ora, uiState.skill?.creditiPerOra ?: 0),
            color = MaterialTheme.colorScheme.secondary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
        // calculatedDistance is taken as whole metres: 850 goes to the metre string as it is,
        // while 2500 is divided by 1000.0 and passes 2.5 to the kilometre string.
        Text(
            text = if (distanza < 1000) stringResource(R.string.distanza_m, distanza)
            else stringResource(R.string.distanza_km, distanza / 1000.0),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun SkillDetails(skill: Competenza) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = stringResource(R.string.descrizione), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(text = skill.descrizione, style = MaterialTheme.typography.bodyMedium)
    }
}

// Recensioni lasciate per questa competenza: voto in stelle e commento
@Composable
fun ReviewsSection(reviews: List<RecensioneDto>) {
    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = stringResource(R.string.recensioni), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        // With no reviews, a fixed placeholder line shows under the heading and the forEach below
        // draws nothing.
        if (reviews.isEmpty()) {
            Text(text = "Nessuna recensione", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
        reviews.forEach { recensione ->
            Column {
                // One star per point of voto, so 4 gives four stars and 0 gives an empty line
                // above the comment.
                Text(text = "★".repeat(recensione.voto), color = MaterialTheme.colorScheme.primary)
                Text(text = recensione.commento, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
