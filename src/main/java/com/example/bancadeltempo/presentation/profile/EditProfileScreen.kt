/*
 * Shows a full-screen dialog form for the current user's name, neighbourhood, city and avatar
 * colour, drawn entirely from the view model's uiState flow. Each input forwards to a view model
 * handler, and the fields show whatever uiState holds, including the per-field error texts. The
 * system back action, the top-bar arrow and the Cancel button all go through one onLeave lambda,
 * which checks hasChanges before closing. Saving goes through saveChanges instead, and its
 * callback shows a toast and then closes. The only local state is the flag for the discard prompt.
 */
package com.example.bancadeltempo.presentation.profile

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.bancadeltempo.R
import com.example.bancadeltempo.ui.theme.Green40

// Colori avatar selezionabili, nello stesso formato "#AARRGGBB" salvato nel profilo
private val coloriAvatar = listOf(
    "#FF2E7D5E", "#FF87CEEB", "#FF1565C0", "#FF6A1B9A",
    "#FFC62828", "#FFEF6C00", "#FFF9A825", "#FF5D4037"
)

/**
 * Converte il colore salvato nel profilo; un valore non valido ricade sul colore di default.
 */
internal fun coloreAvatarToColor(hex: String): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(Green40)

/**
 * Modifica del profilo a schermo intero, aperta sopra il profilo. Uscire con modifiche non salvate
 * chiede conferma.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileScreen(
    viewModel: EditProfileViewModel,
    onDismiss: () -> Unit
) {
    // collectAsState recomposes the form on each new uiState. Through the delegate, onLeave reads
    // hasChanges at the moment it is invoked.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // This uses remember rather than rememberSaveable, so the discard prompt does not survive a
    // configuration change.
    var showDiscardDialog by remember { mutableStateOf(false) }
    // The text is resolved during composition because stringResource is composable and cannot be
    // called inside the save callback, which runs outside composition.
    val profiloAggiornato = stringResource(R.string.profilo_aggiornato)

    // With no changes, the form closes at once. With changes, only the prompt opens and the form
    // stays, so no exit path drops edits silently.
    val onLeave: () -> Unit = {
        if (uiState.hasChanges) {
            showDiscardDialog = true
        } else {
            onDismiss()
        }
    }

    // With usePlatformDefaultWidth set to false, the content can fill the screen instead of taking
    // the platform's default dialog width.
    Dialog(
        onDismissRequest = onLeave,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The prompt is composed inside the dialog's content, so it sits above the form.
        // Dismissing it or pressing the continue button only hides it and keeps the edits. Only
        // the confirm button closes the form and loses the unsaved values.
        if (showDiscardDialog) {
            AlertDialog(
                onDismissRequest = { showDiscardDialog = false },
                title = { Text(stringResource(R.string.modifiche_non_salvate_titolo)) },
                text = { Text(stringResource(R.string.modifiche_non_salvate_msg)) },
                confirmButton = {
                    TextButton(onClick = {
                        showDiscardDialog = false
                        onDismiss()
                    }) { Text(stringResource(R.string.esci)) }
                },
                dismissButton = {
                    TextButton(onClick = { showDiscardDialog = false }) {
                        Text(stringResource(R.string.continua_modificare))
                    }
                }
            )
        }

        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.modifica_profilo)) },
                    navigationIcon = {
                        IconButton(onClick = onLeave) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Indietro")
                        }
                    }
                )
            }
        ) { padding ->
            if (uiState.isLoading) {
                Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                // return@Scaffold leaves only the content lambda, so the top bar and its back
                // arrow stay usable while the data loads.
                return@Scaffold
            }

            // verticalScroll comes before the inner 16 dp padding, so the padding scrolls together
            // with the fields. The 16 dp spacing separates every child.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Anteprima avatar con l'iniziale del nome
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .align(Alignment.CenterHorizontally)
                        .background(coloreAvatarToColor(uiState.coloreAvatar), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The initial follows the name as it is typed. An empty name gives take(1) ==
                    // "", so the circle shows no letter.
                    Text(
                        uiState.nome.take(1).uppercase(),
                        color = Color.White,
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Bold
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // The comparison ignores case, so a stored value of "#ff2e7d5e" still marks
                    // the first swatch. Unselected swatches get a 0 dp transparent border.
                    coloriAvatar.forEach { hex ->
                        val selected = hex.equals(uiState.coloreAvatar, ignoreCase = true)
                        // The clickable modifier covers the whole 32 dp circle. A tap only reports
                        // the hex string to the view model, and the preview and border update from
                        // the new uiState.
                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .background(coloreAvatarToColor(hex), CircleShape)
                                .border(
                                    width = if (selected) 3.dp else 0.dp,
                                    color = if (selected) MaterialTheme.colorScheme.onSurface else Color.Transparent,
                                    shape = CircleShape
                                )
                                .clickable { viewModel.onColorSelect(hex) }
                        )
                    }
                }

                // When the error is null, supportingText is null too, so no helper line is
                // reserved. A non-null error both sets isError and supplies the text, so the two
                // cannot disagree.
                OutlinedTextField(
                    value = uiState.nome,
                    onValueChange = viewModel::onNomeChange,
                    label = { Text(stringResource(R.string.nome)) },
                    isError = uiState.errorNome != null,
                    supportingText = uiState.errorNome?.let { { Text(it) } },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )

                OutlinedTextField(
                    value = uiState.quartiere,
                    onValueChange = viewModel::onQuartiereChange,
                    label = { Text(stringResource(R.string.quartiere)) },
                    isError = uiState.errorQuartiere != null,
                    supportingText = uiState.errorQuartiere?.let { { Text(it) } },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )

                OutlinedTextField(
                    value = uiState.citta,
                    onValueChange = viewModel::onCittaChange,
                    label = { Text("Città") },
                    isError = uiState.errorCitta != null,
                    supportingText = uiState.errorCitta?.let { { Text(it) } },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )

                // The button is disabled while isSaving is true, so a second tap cannot start
                // another save while one is running. The toast and the close happen only when the
                // view model invokes the callback.
                Button(
                    onClick = {
                        viewModel.saveChanges {
                            Toast.makeText(context, profiloAggiornato, Toast.LENGTH_SHORT).show()
                            onDismiss()
                        }
                    },
                    enabled = !uiState.isSaving,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // While saving, a 20 dp spinner replaces the label so that it fits inside the
                    // button's height.
                    if (uiState.isSaving) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    } else {
                        Text(stringResource(R.string.salva_modifiche))
                    }
                }

                // Cancel reuses onLeave, so it asks before dropping edits, just as the back arrow
                // and the system back action do.
                TextButton(onClick = onLeave, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.annulla))
                }
            }
        }
    }
}
