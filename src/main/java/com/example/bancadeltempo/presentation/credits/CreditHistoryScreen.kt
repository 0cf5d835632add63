/*
 * Shows the user's current credit balance in a card above a list of credit movements, both read
 * from the CreditHistoryViewModel's uiState. The list area shows one of three things: a spinner,
 * an empty message or one row per transaction. Each row shows the description, the timestamp
 * formatted in Italian day-month-year order, and a signed, coloured amount. The movements are
 * displayed in the order given by the state, with no sorting here.
 */
package com.example.bancadeltempo.presentation.credits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.bancadeltempo.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Saldo attuale e movimenti di crediti dell'utente, dal più recente (ordine dato dal DAO).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreditHistoryScreen(
    viewModel: CreditHistoryViewModel,
    onBack: () -> Unit
) {
    // The lifecycle-aware collector stops collecting while the screen is below the STARTED state
    // and resumes with the latest value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The formatter is created on each recomposition and shared by every row in it. Timestamps are
    // passed to Date, so they are read as epoch milliseconds.
    val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Storico Crediti", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
            ) {
                Column(Modifier.padding(16.dp)) {
                    // While utente is null the balance shows 0 instead of an empty text.
                    Text(stringResource(R.string.saldo_attuale), style = MaterialTheme.typography.titleMedium)
                    Text(
                        "${uiState.utente?.crediti ?: 0}",
                        style = MaterialTheme.typography.headlineLarge,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }

            Box(Modifier.fillMaxSize()) {
                // Loading is checked first, so an empty list during loading shows the spinner
                // rather than the no-transactions message.
                when {
                    uiState.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                    uiState.transazioni.isEmpty() -> Text(
                        stringResource(R.string.nessuna_transazione),
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    else -> LazyColumn(Modifier.fillMaxSize()) {
                        // Rows are keyed by transaction id, so ids must be distinct. An amount of
                        // 0 gets no sign and takes the primary colour, because the colour test is
                        // >= 0 while the sign test is > 0.
                        items(uiState.transazioni, key = { it.id }) { transazione ->
                            // Importi con segno: +2 per gli accrediti, -3 per gli addebiti
                            val importo = if (transazione.importo > 0) "+${transazione.importo}" else "${transazione.importo}"
                            ListItem(
                                headlineContent = { Text(transazione.descrizione) },
                                supportingContent = { Text(dateFormat.format(Date(transazione.timestamp))) },
                                trailingContent = {
                                    Text(
                                        importo,
                                        style = MaterialTheme.typography.titleMedium,
                                        fontWeight = FontWeight.Bold,
                                        color = if (transazione.importo >= 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
                                    )
                                }
                            )
                            // A divider follows every row, the last one included.
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    }
}
