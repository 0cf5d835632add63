/*
 * Shows the signed-in user's profile as one lazy list: a header card, the credit balance, the
 * user's own skills with remove buttons, the completed exchanges and a logout button, all read
 * from the view model's uiState. An error dialog can sit above everything. While loading, a
 * spinner replaces the list, and when the user is null a fallback with a home button replaces it.
 * The edit form opens on top and gets a view model under a new key each time it opens. Navigation
 * happens only through the callbacks passed in, while deletion, logout and clearing errors go to
 * the view model. Three private composables draw the header, a skill row and an exchange row.
 */
package com.example.bancadeltempo.presentation.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.example.bancadeltempo.R
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.Scambio
import com.example.bancadeltempo.domain.model.Utente
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Profilo dell'utente corrente: scheda, saldo, competenze offerte e scambi completati. La modifica
 * del profilo si apre sopra questa schermata.
 */
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    onNavigateToMain: () -> Unit,
    onNavigateToCreditHistory: () -> Unit,
    onNavigateToSkillDetail: (String) -> Unit,
    onNavigateToExit: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Both flags use rememberSaveable, so after a rotation the form stays open with the same key.
    // The same key fetches the same view model, so edits in progress survive.
    var showEditProfile by rememberSaveable { mutableStateOf(false) }
    // Ogni apertura usa una nuova chiave, così il form riparte dai dati salvati
    var editProfileKey by rememberSaveable { mutableIntStateOf(0) }

    // The edit form is composed before the loading and null-user returns below, so it stays on
    // screen even if uiState changes to loading while it is open.
    if (showEditProfile) {
        // The key changes on each opening, for example "edit_profile_1" on the first and
        // "edit_profile_2" on the second, so each opening gets a separate view model.
        EditProfileScreen(
            viewModel = hiltViewModel(key = "edit_profile_$editProfileKey"),
            onDismiss = { showEditProfile = false }
        )
    }

    // The dialog stays as long as error is non-null. Both the OK button and dismissal call
    // clearError, so hiding it depends on the view model emitting a state without the error.
    uiState.error?.let { error ->
        AlertDialog(
            onDismissRequest = { viewModel.clearError() },
            text = { Text(error) },
            confirmButton = {
                TextButton(onClick = { viewModel.clearError() }) { Text("OK") }
            }
        )
    }

    // The early return skips everything below, but the edit form and the error dialog above are
    // still composed.
    if (uiState.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }

    // Copying the value into a local val lets the null check smart-cast it, so the list lambdas
    // below use a non-null user.
    val utente = uiState.utente
    if (utente == null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Profilo non disponibile")
                Button(onClick = onNavigateToMain, modifier = Modifier.padding(top = 16.dp)) {
                    Text("Torna alla Home")
                }
            }
        }
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            // The key is incremented before the flag is set, so the form opened by this tap always
            // composes with a key it has not used before.
            ProfileHeader(
                utente = utente,
                onEditClick = {
                    editProfileKey++
                    showEditProfile = true
                }
            )
        }

        item {
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.il_tuo_saldo), style = MaterialTheme.typography.labelLarge)
                    Text(
                        stringResource(R.string.saldo_crediti, utente.crediti),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.secondary
                    )
                    TextButton(onClick = onNavigateToCreditHistory) {
                        Text(stringResource(R.string.vedi_storico_crediti))
                    }
                }
            }
        }

        item {
            Text(
                stringResource(R.string.le_mie_competenze),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }
        // An empty list gets a single placeholder item instead of skill rows.
        if (uiState.mieCompetenze.isEmpty()) {
            item { Text(stringResource(R.string.nessuna_competenza), color = MaterialTheme.colorScheme.onSurfaceVariant) }
        } else {
            // Keying by id keeps each row's identity when a skill is removed, so the neighbouring
            // rows are not rebound. Lazy lists need unique keys, so two skills with the same id
            // would fail here.
            items(uiState.mieCompetenze, key = { it.id }) { competenza ->
                CompetenzaRow(
                    competenza = competenza,
                    onClick = { onNavigateToSkillDetail(competenza.id) },
                    onRemove = { viewModel.eliminaCompetenza(competenza.id) }
                )
            }
        }

        item {
            Text(
                stringResource(R.string.scambi_completati),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }
        if (uiState.scambiCompletati.isEmpty()) {
            item { Text("Nessuno scambio completato", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        } else {
            // Each row gets the current user's id so that it can work out who the other party is.
            items(uiState.scambiCompletati, key = { it.id }) { scambio ->
                ScambioRow(scambio = scambio, myUserId = uiState.myUserId)
            }
        }

        item {
            // Logout gets a callback, and onNavigateToExit runs only when the view model invokes
            // it.
            Button(
                onClick = { viewModel.logout { onNavigateToExit() } },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
            ) {
                Text(stringResource(R.string.esci))
            }
        }
    }
}

/**
 * Draws the coloured avatar with the name's initial, the name, the location line, the rating with
 * the exchange count, and the button that opens the edit form.
 */
@Composable
private fun ProfileHeader(utente: Utente, onEditClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(coloreAvatarToColor(utente.coloreAvatar), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    utente.nome.take(1).uppercase(),
                    color = Color.White,
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.size(8.dp))
            Text(utente.nome, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            // Blank parts are filtered out so that no stray comma appears. Quartiere "Centro" with
            // an empty city gives "Centro", and two blanks give an empty line.
            Text(
                listOf(utente.quartiere, utente.citta).filter { it.isNotBlank() }.joinToString(", "),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                stringResource(R.string.valutazione_scambi, utente.valutazione, utente.totaleScambi),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.size(8.dp))
            OutlinedButton(onClick = onEditClick) {
                Icon(Icons.Default.Edit, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.modifica_profilo))
            }
        }
    }
}

/**
 * The whole card opens the skill detail. The delete icon handles its own click, so tapping it
 * removes the skill without opening the detail, and the row asks for no confirmation first.
 */
@Composable
private fun CompetenzaRow(competenza: Competenza, onClick: () -> Unit, onRemove: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(competenza.titolo, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Text(
                    stringResource(R.string.crediti_ora, competenza.creditiPerOra),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            IconButton(onClick = onRemove) {
                Icon(Icons.Default.Delete, contentDescription = "Rimuovi competenza", tint = MaterialTheme.colorScheme.error)
            }
        }
    }
}

@Composable
private fun ScambioRow(scambio: Scambio, myUserId: String) {
    // L'altra parte dello scambio rispetto all'utente corrente
    val altro = if (scambio.richiedente?.id == myUserId) scambio.fornitore else scambio.richiedente
    // If richiedente is null, its id comparison with the non-null myUserId is false, so altro
    // becomes richiedente, which is null, and the name shows as "-".
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(scambio.competenza?.titolo ?: "Scambio", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                // The timestamp goes through Date, so it is read as epoch milliseconds and
                // formatted as a two-digit day, a two-digit month and a four-digit year.
                Text(
                    "con ${altro?.nome ?: "-"} · " +
                        SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(Date(scambio.timestamp)),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // The total is shown the same way whether the user gave or received the help, because
            // the row has no sign or direction marker.
            Text(
                "${scambio.totaleCrediti} crediti",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.secondary
            )
        }
    }
}
