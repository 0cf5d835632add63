/*
 * Provides the building blocks of the home screen: a header with the greeting and balance, a
 * search field, a distance slider, category chips, loading and empty placeholders, and the card
 * for one skill. Each piece draws from the HomeUiState it is given and forwards user input to
 * HomeViewModel. Category taps call the view model directly. Search, distance and balance go
 * through objects remembered per view model or per State, so the same instance is reused across
 * recompositions. The field and slider values are read back from uiState, so they change on screen
 * only after the view model updates its state.
 */
package com.example.bancadeltempo.presentation.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.bancadeltempo.R
import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Competenza

// Saluto, saldo e accesso rapido all'offerta di una competenza
@Composable
fun UserHeader(
    uiState: HomeUiState,
    onUserClick: (String) -> Unit,
    viewModel: HomeViewModel,
    onOfferSkillClick: () -> Unit
) {
    // currentUser can be null. In that case the greeting gets an empty name and the header is not
    // clickable.
    val user = uiState.currentUser
    // SaldoCreditiLambda legge lo State stesso, non una copia del valore
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // The object is rebuilt only when the State instance returned by the collector changes, not on
    // every recomposition.
    val saldoCrediti = remember(state) { SaldoCreditiLambda(state) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the greeting column all the width that the button leaves, so the button
        // keeps its natural size. A click passes the current user's id.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable(enabled = user != null) { user?.let { onUserClick(it.id) } }
        ) {
            Text(
                text = stringResource(R.string.ciao_user, user?.nome ?: ""),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
            saldoCrediti()
        }
        Button(onClick = onOfferSkillClick) {
            Icon(Icons.Default.Add, contentDescription = null)
            Text(stringResource(R.string.offri_competenza))
        }
    }
}

@Composable
fun SearchSection(viewModel: HomeViewModel, uiState: HomeUiState) {
    // Keying on the view model passes the same listener instance on every recomposition. The field
    // shows uiState.searchQuery, so typed text appears only once the view model stores it.
    val onSearchQueryChange = remember(viewModel) { SearchQueryChangeReference(viewModel) }
    OutlinedTextField(
        value = uiState.searchQuery,
        onValueChange = onSearchQueryChange,
        placeholder = { Text(stringResource(R.string.search_hint)) },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp)
    )
}

// Raggio di ricerca in km (da 1 a 50, a passi di 1 km)
@Composable
fun DistanceFilter(uiState: HomeUiState, viewModel: HomeViewModel) {
    // The listener is remembered per view model, like the search listener.
    val onMaxDistanceChange = remember(viewModel) { MaxDistanceChangeReference(viewModel) }
    Column {
        // The label truncates the slider value, so 12.0 is shown as "12".
        Text(
            text = stringResource(R.string.distanza_max, uiState.maxDistanceKm.toInt().toString()),
            style = MaterialTheme.typography.labelLarge
        )
        // steps counts the stops between the two ends, so 48 steps across 1..50 gives 50
        // positions, each 1 km apart: (50 - 1) / (48 + 1) = 1.
        Slider(
            value = uiState.maxDistanceKm,
            onValueChange = onMaxDistanceChange,
            valueRange = 1f..50f,
            steps = 48
        )
    }
}

@Composable
fun SkillsFilter(viewModel: HomeViewModel, uiState: HomeUiState) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // One chip is shown per enum entry, in declaration order. A chip looks selected when the
        // entry equals selectedCategory. Whether a second tap clears the selection is up to
        // onCategorySelect.
        items(CategoriaCompetenza.entries.size) { index ->
            val categoria = CategoriaCompetenza.entries[index]
            FilterChip(
                selected = uiState.selectedCategory == categoria,
                onClick = { viewModel.onCategorySelect(categoria) },
                label = { Text(stringResource(categoria.labelRes)) }
            )
        }
    }
}

@Composable
fun LoadingItem() {
    // The placeholder fills only the width, so it can sit inside a lazy list as an ordinary item.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.caricamento), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Composable
fun EmptyCompetenzeItem() {
    // Like LoadingItem, this is a full-width item meant to sit in the list in place of the skill
    // cards.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(stringResource(R.string.nessuna_competenza), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
fun CompetenzaItem(competenza: Competenza, onSkillClick: (String) -> Unit, uiState: HomeUiState) {
    Card(
        onClick = { onSkillClick(competenza.id) },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Per ALTRO si mostra il nome scelto dall'utente, se presente
            val nomeAltro = competenza.nomeCategoriaAltro
            // A null or blank custom name falls back to the enum's localized label, just as every
            // other category does.
            val labelCat = if (competenza.categoria == CategoriaCompetenza.ALTRO && !nomeAltro.isNullOrBlank()) {
                nomeAltro
            } else {
                stringResource(competenza.categoria.labelRes)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = labelCat,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = if (competenza.distanzaMetri < 1000) {
                        stringResource(R.string.distanza_m, competenza.distanzaMetri)
                    } else {
                        stringResource(R.string.distanza_km, competenza.distanzaMetri / 1000.0)
                    },
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            Text(text = competenza.titolo, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Text(text = competenza.nomeUtente, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            // The resource's format argument takes creditiPerOra as it is, with no conversion.
            Text(
                text = stringResource(R.string.crediti_ora, competenza.creditiPerOra),
                color = MaterialTheme.colorScheme.secondary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
