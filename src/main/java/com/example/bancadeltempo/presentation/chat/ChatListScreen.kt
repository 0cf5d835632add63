/*
 * Shows the conversation list produced by ChatListViewModel. It shows a spinner while loading, a
 * placeholder when there are no chats, and otherwise one clickable row per other participant. Each
 * row shows an initial-letter avatar, the name, a one-line preview of the last message, its time
 * and an unread dot. A tap passes the exchange id, which may be null, and the other user's id to
 * the caller.
 */
package com.example.bancadeltempo.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Elenco delle conversazioni: una riga per interlocutore con l'ultimo messaggio.
 */
@Composable
fun ChatListScreen(
    viewModel: ChatListViewModel,
    onChatClick: (scambioId: String?, otherUserId: String) -> Unit
) {
    // Each new state from the ViewModel recomposes the whole screen. Loading is checked before
    // emptiness, so the placeholder never flashes before the first list arrives.
    val uiState by viewModel.uiState.collectAsState()

    if (uiState.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }

    if (uiState.chats.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                "Nessuna conversazione",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        return
    }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keys must be unique within a LazyColumn. The ViewModel groups messages by otherUserId,
        // so each id occurs once per list. isMine compares the last message's sender with the
        // signed-in user to decide on the "Tu: " prefix.
        items(uiState.chats, key = { it.otherUserId }) { chat ->
            ChatListRow(
                chat = chat,
                isMine = chat.lastMessage.mittenteId == uiState.myUserId,
                onClick = { onChatClick(chat.scambioId, chat.otherUserId) }
            )
            HorizontalDivider()
        }
    }
}

@Composable
private fun ChatListRow(chat: ChatListItem, isMine: Boolean, onClick: () -> Unit) {
    // Falls back to "Utente" when no profile was found. The same fallback also feeds the avatar
    // initial.
    val nome = chat.otherUser?.nome ?: "Utente"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Uses the first character in upper case, for example "marco" gives "M". An empty name
            // leaves the circle blank.
            Text(
                nome.take(1).uppercase(),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Bold
            )
        }

        Spacer(Modifier.width(12.dp))

        // weight(1f) gives the name and preview all the space left after the avatar and the time
        // column, so a long preview is cut off instead of pushing the time out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                nome,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = if (chat.hasUnread) FontWeight.Bold else FontWeight.Normal
            )
            // The preview is cut to one line with an ellipsis. The "Tu: " prefix is added only
            // when the signed-in user sent the last message.
            Text(
                (if (isMine) "Tu: " else "") + chat.lastMessage.testo,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        Spacer(Modifier.width(8.dp))

        Column(horizontalAlignment = Alignment.End) {
            // The timestamp is read as epoch milliseconds and shown without a year. For example, 5
            // March at 14:07 prints as "05/03 14:07". A new formatter is created on every
            // recomposition of the row.
            Text(
                SimpleDateFormat("dd/MM HH:mm", Locale.ITALY).format(Date(chat.lastMessage.timestamp)),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Pallino dei messaggi non letti
            if (chat.hasUnread) {
                // The spacer is added only together with the unread dot, so rows without unread
                // messages keep the time column compact.
                Spacer(Modifier.size(4.dp))
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .background(MaterialTheme.colorScheme.primary, CircleShape)
                )
            }
        }
    }
}
