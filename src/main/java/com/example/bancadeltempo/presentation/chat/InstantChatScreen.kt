/*
 * Shows a direct chat with one other user, reading everything it displays from the
 * InstantChatViewModel's uiState and sending the typed text back through sendMessage. The draft
 * text lives only in this composable until the send button hands it to the view model and clears
 * it. A keyed effect follows the message count and scrolls the list to the newest message. The
 * input bar sits below the list or the loading spinner, both of which take the remaining height,
 * and it rises above the keyboard.
 */
package com.example.bancadeltempo.presentation.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.bancadeltempo.R

/**
 * Chat diretta tra due utenti, fuori da uno scambio (route instant_chat/{userId}).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InstantChatScreen(
    viewModel: InstantChatViewModel,
    onBack: () -> Unit
) {
    // Each new uiState emission recomposes the screen, so the title, the list and the loading
    // switch always follow the latest state.
    val uiState by viewModel.uiState.collectAsState()
    // The draft is held only in this composition, and the view model sees it only when the send
    // button is pressed.
    var textState by remember { mutableStateOf("") }
    val listState = rememberLazyListState()

    // scroll all'ultimo messaggio quando ne arriva uno nuovo
    LaunchedEffect(uiState.messaggi.size) {
        // The effect restarts only when the count changes, so a message edited in place does not
        // scroll the list. The guard stops a scroll to index -1 on an empty list. With 5 messages
        // the target is index 4.
        if (uiState.messaggi.isNotEmpty()) {
            listState.animateScrollToItem(uiState.messaggi.size - 1)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(uiState.destinatario?.nome ?: "Chat") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Indietro")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Giving the spinner box weight(1f) keeps the input bar pinned to the bottom while
            // loading, just as the list does afterwards.
            if (uiState.isLoading) {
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
                    // Keying by id lets rows keep their identity when messages are added. Compose
                    // requires the ids to be distinct within the list. A message counts as mine
                    // only when its mittenteId equals myUserId.
                    items(uiState.messaggi, key = { it.id }) { msg ->
                        MessageBubble(text = msg.testo, isMine = msg.mittenteId == uiState.myUserId)
                    }
                }
            }

            // exclude removes the navigation bar part from the keyboard inset, so the bar is
            // lifted only by the keyboard height that goes beyond those bars.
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
                    // The field grows up to four lines and scrolls its content after that.
                    OutlinedTextField(
                        value = textState,
                        onValueChange = { textState = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(stringResource(R.string.scrivi_messaggio_hint)) },
                        maxLines = 4
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // The text is sent exactly as typed, surrounding spaces included, and the
                    // field is cleared at once without waiting for any result. The enabled check
                    // only keeps blank or whitespace-only drafts from being sent.
                    IconButton(
                        onClick = {
                            viewModel.sendMessage(textState)
                            textState = ""
                        },
                        enabled = textState.isNotBlank()
                    ) {
                        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Invia")
                    }
                }
            }
        }
    }
}
