/*
 * Shows the chat for one exchange: a top bar whose actions depend on the exchange state and the
 * user's role, the message list, and an input bar, plus a confirm dialog and a review dialog.
 * Every visible value is read from ChatViewModel's uiState. User actions go back to the view model
 * as method calls, and the screen never changes that state itself. Each dialog appears only while
 * its uiState flag is true, so closing one is up to the view model. MessageBubble draws a single
 * message, aligned and coloured by whether the current user sent it.
 */
package com.example.bancadeltempo.presentation.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.example.bancadeltempo.domain.model.StatoScambio

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(
    viewModel: ChatViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onShowSnackbar: (String) -> Unit = {}
) {
    // collectAsState recomposes the screen on each emission, so the role checks and button
    // visibility below are always recomputed from the latest state.
    val uiState by viewModel.uiState.collectAsState()
    // The unsent draft lives only in this composable through remember, so the view model never
    // sees it until it is sent, and a configuration change discards it.
    var textState by remember { mutableStateOf("") }
    val listState = rememberLazyListState()

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current


    val density = LocalDensity.current
    // This is the keyboard's bottom inset in pixels, not a boolean: it is 0 while the keyboard is
    // hidden and grows while it opens. Using it as an effect key restarts the scroll whenever the
    // keyboard height changes.
    val imeVisible = WindowInsets.ime.getBottom(density)

    // scroll all'ultimo messaggio quando cambiano i messaggi o la tastiera
    LaunchedEffect(uiState.messaggi.size, imeVisible) {
        // Without this guard an empty list would ask for index -1; for example, 3 messages scroll
        // to index 2.
        if (uiState.messaggi.isNotEmpty()) {
            listState.animateScrollToItem(uiState.messaggi.size - 1)
        }
    }

    // The user counts as requester when their id matches the requester's, or when an exchange is
    // loaded with no requester and myUserId is not blank. While scambio is still null, the first
    // test compares null to a String and is false, and the second also fails, so the result is
    // false.
    val isRichiedente =
        uiState.scambio?.richiedente?.id == uiState.myUserId ||
                (uiState.scambio != null && uiState.myUserId.isNotBlank() && uiState.scambio?.richiedente == null)

    // Confirm exchange dialog
    if (uiState.showConfirmDialog) {
        // confirmaScambio gets a callback, so the view model decides which message, if any,
        // reaches the host snackbar. The dialog stays open until showConfirmDialog turns false.
        AlertDialog(
            onDismissRequest = { viewModel.onDismissConfirm() },
            title = { Text("Conferma completamento") },
            text = {
                Text(
                    "Vuoi confermare il completamento di questo scambio? " +
                            "Verranno trasferiti ${uiState.creditiTotaliCalcolati} crediti " +
                            "per le ${uiState.oreRilevate} ore rilevate."
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.confermaScambio { msg -> onShowSnackbar(msg) }
                }) { Text("Conferma") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.onDismissConfirm() }) { Text("Annulla") }
            }
        )
    }

    // Review dialog
    if (uiState.showReviewDialog) {
        // rating and comment are remembered inside this if block, so they leave composition when
        // the dialog closes. The next time it opens they start again at 5 stars and an empty
        // comment.
        var rating by remember { mutableIntStateOf(5) }
        var comment by remember { mutableStateOf("") }
        // The confirm button passes the rating and comment exactly as entered, so an empty comment
        // is sent as an empty string.
        AlertDialog(
            onDismissRequest = { viewModel.onDismissReview() },
            title = { Text("Lascia una recensione") },
            text = {
                Column {
                    Text("Valutazione:")
                    Row {
                        for (i in 1..5) {
                            // Tapping star i sets rating to i, and stars 1..rating are drawn
                            // filled; for example, rating 3 draws ★★★☆☆.
                            IconButton(onClick = { rating = i }) {
                                Text(if (i <= rating) "★" else "☆", fontSize = 24.sp)
                            }
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(
                        value = comment,
                        onValueChange = { comment = it },
                        label = { Text("Commento (opzionale)") },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.inviaRecensione(rating, comment)
                }) { Text("Invia") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.onDismissReview() }) { Text("Annulla") }
            }
        )
    }

    Scaffold(
        topBar = {
            Surface(tonalElevation = 3.dp) {
                TopAppBar(
                    title = { Text("Chat Scambio") },
                    navigationIcon = {
                        IconButton(onClick = { onBack() }) {
                            Icon(Icons.Default.ArrowBack, contentDescription = "Indietro")
                        }
                    },
                    actions = {
                        val stato = uiState.scambio?.stato
                        val statoInAttesa = stato == StatoScambio.IN_ATTESA
                        val statoCompletata = stato == StatoScambio.COMPLETATO

                        if (!uiState.isResponsabile && statoInAttesa) {
                            // Only a requester who is not the responsible user can ask for
                            // completion of a pending exchange. The other party sees a waiting
                            // label instead.
                            if (isRichiedente) {
                                Button(onClick = { viewModel.onConfirmClick() }) {
                                    Text("Completa")
                                }
                            } else {
                                Text("In attesa del richiedente...", modifier = Modifier.padding(8.dp))
                            }
                        }

                        if (uiState.showFineProposta) {
                            // This button depends only on the showFineProposta flag, not on the
                            // exchange state or the user's role checked above.
                            TextButton(onClick = { viewModel.onFineProposta() }) { Text("Fine proposta") }
                        }

                        if (statoCompletata && isRichiedente && !uiState.hasReviewed) {
                            // The review action is offered only to the requester of a completed
                            // exchange. Once hasReviewed is true, the read-only label below
                            // replaces it.
                            TextButton(onClick = { viewModel.onReviewClick() }) { Text("Recensisci") }
                        } else if (statoCompletata && isRichiedente && uiState.hasReviewed) {
                            Text("Recensito ⭐", modifier = Modifier.padding(8.dp))
                        }

                        if (uiState.isResponsabile && !statoCompletata) {
                            // The responsible user gets a delete icon that calls the same
                            // onFineProposta as the button above. If showFineProposta is also set,
                            // both controls appear.
                            IconButton(onClick = { viewModel.onFineProposta() }) {
                                Icon(Icons.Default.Delete, contentDescription = "Chiudi proposta")
                            }
                        }
                    }
                )
            }
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // CONTENUTO CHAT (lista messaggi)
                // La lista prende lo spazio rimanente sopra la barra di input.

                if (uiState.isLoading) {
                    // The spinner takes the same weight(1f) as the list, so the input bar stays
                    // pinned to the bottom while loading.
                    Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else {
                    LazyColumn(
                        state = listState,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // No key is given, so items are tracked by position in the list.
                        items(uiState.messaggi) { msg ->
                            val isMine = uiState.myUserId == msg.mittenteId
                            MessageBubble(text = msg.testo, isMine = isMine)
                        }
                    }
                }

                // The Scaffold padding already includes the navigation bar inset. Excluding it
                // from the keyboard inset stops that height being added twice when the keyboard is
                // open.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.ime.exclude(WindowInsets.navigationBars)),
                    tonalElevation = 3.dp
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With a single line and the Send IME action, the keyboard shows a send
                        // key. onSend repeats the button's steps.
                        OutlinedTextField(
                            value = textState,
                            onValueChange = { textState = it },
                            modifier = Modifier.weight(1f),
                            placeholder = { Text("Scrivi un messaggio...") },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                            keyboardActions = KeyboardActions(
                                onSend = {
                                    viewModel.sendMessage(textState)
                                    textState = ""
                                    keyboardController?.hide()
                                    focusManager.clearFocus()
                                }
                            )
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        // This must stay in step with onSend: send the current draft first, then
                        // clear it, hide the keyboard and drop focus. Clearing first would send an
                        // empty string.
                        Button(onClick = {
                            viewModel.sendMessage(textState)
                            textState = ""
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        }) {
                            Text("Invia")
                        }
                    }
                }
            }
        }
    )
}

/**
 * A full-width Box pushes the bubble to the end for the user's own messages and to the start for
 * others. Colour pairs from the theme keep the text readable on either background.
 */
@Composable
fun MessageBubble(text: String, isMine: Boolean) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = if (isMine) Alignment.CenterEnd else Alignment.CenterStart) {
        val bg = if (isMine) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.secondaryContainer
        val txt = if (isMine) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSecondaryContainer

        // The bottom corner on the sender's side is 4dp instead of 16dp. This gives own bubbles a
        // sharp bottom-right corner and others a sharp bottom-left corner.
        Surface(
            color = bg,
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp,
                bottomStart = if (isMine) 16.dp else 4.dp,
                bottomEnd = if (isMine) 4.dp else 16.dp
            )
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = txt,
                fontSize = 15.sp
            )
        }
    }
}
