/*
 * Shows the exchange notifications from NotificationsViewModel's state as a spinner, an empty
 * message or a list of rows. Each row shows the text, an icon and a time string. A tap passes the
 * row's scambioId to onChatClick, and a row without one does nothing when tapped.
 */
package com.example.bancadeltempo.presentation.notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.bancadeltempo.R

/**
 * Elenco dei messaggi ricevuti negli scambi, uno per scambio. Il tocco apre la chat dello scambio:
 * onChatClick riceve lo scambioId.
 */
@Composable
fun NotificationsScreen(
    viewModel: NotificationsViewModel,
    onChatClick: (String) -> Unit
) {
    // Collection pauses while the screen is below STARTED and resumes with the latest state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    Box(Modifier.fillMaxSize()) {
        // Loading is tested before emptiness, so an empty list during loading still shows the
        // spinner.
        when {
            state.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            state.notifications.isEmpty() -> Text(
                stringResource(R.string.nessuna_notifica),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // Compose requires distinct keys, so scambioId values, and any id used in place of
                // a missing one, must not repeat within the list. A repeated key would make the
                // list fail.
                items(state.notifications, key = { it.scambioId ?: it.id }) { item ->
                    ListItem(
                        headlineContent = { Text(item.text, fontWeight = FontWeight.SemiBold) },
                        leadingContent = { Icon(item.icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary) },
                        trailingContent = { Text(item.time, style = MaterialTheme.typography.labelMedium) },
                        // Il view model emette solo notifiche con scambioId valorizzato
                        modifier = Modifier.clickable { item.scambioId?.let(onChatClick) }
                    )
                    // A divider follows every row, the last one included.
                    HorizontalDivider()
                }
            }
        }
    }
}
