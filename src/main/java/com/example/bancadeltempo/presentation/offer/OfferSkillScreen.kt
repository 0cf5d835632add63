/*
 * Renders the form for publishing a skill offer: title, category with an optional free-text
 * category, description, credits per hour, available days and a maximum distance, followed by a
 * publish button. Every field reads its value from the view model's `uiState` and sends each edit
 * back through a view-model callback, so the screen keeps no form data of its own. The one local
 * state is whether the category menu is open. Field errors and a general error message come from
 * the same state and appear beside the fields or in a snackbar.
 */
package com.example.bancadeltempo.presentation.offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.bancadeltempo.R
import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.GiornoSettimana

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfferSkillScreen(
    viewModel: OfferSkillViewModel,
    onBack: () -> Unit
) {
    // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED, so
    // state changes are not collected while the screen is stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Kept in `remember` and not `rememberSaveable`, so an open menu closes again after the
    // activity is recreated.
    var expandedCategory by remember { mutableStateOf(false) }

    // Keyed on the message text, so the effect reruns only when the text changes. Showing the same
    // message twice in a row does not restart it. A new message cancels the running `showSnackbar`
    // call, which dismisses the snackbar that is showing.
    LaunchedEffect(uiState.errorMessage) {
        // A null message means there is no error, and nothing is shown.
        uiState.errorMessage?.let {
            snackbarHostState.showSnackbar(it)
        }
    }

    // The Scaffold's inner padding is applied before the form's own 16 dp padding and the scroll
    // modifier. This keeps the scrolling content clear of the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.offri_competenza), fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Column {
                // A controlled field: the typed text appears only after `onTitoloChange` updates
                // `uiState.titolo`, because the field always shows the state value. `isError` and
                // the supporting text both come from `errorTitolo` being non-null.
                OutlinedTextField(
                    value = uiState.titolo,
                    onValueChange = viewModel::onTitoloChange,
                    label = { Text(stringResource(R.string.titolo_competenza)) },
                    modifier = Modifier.fillMaxWidth(),
                    isError = uiState.errorTitolo != null,
                    supportingText = { uiState.errorTitolo?.let {
                        Text(
                            it
                        )
                    } },
                    shape = RoundedCornerShape(12.dp)
                )
            }

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.categoria_label), style = MaterialTheme.typography.labelLarge)
                // The menu does not open by typing. `onExpandedChange` flips the local flag
                // whenever the anchor field is tapped.
                ExposedDropdownMenuBox(
                    expanded = expandedCategory,
                    onExpandedChange = { expandedCategory = !expandedCategory }
                ) {
                    // Read-only, with an empty change handler, so it only displays the enum's
                    // `toString()`. The `PrimaryNotEditable` anchor makes a tap on it open the
                    // menu, which is laid out beneath it.
                    OutlinedTextField(
                        value = uiState.categoria.toString(),
                        onValueChange = {},
                        readOnly = true,
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedCategory) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor(MenuAnchorType.PrimaryNotEditable),
                        shape = RoundedCornerShape(12.dp)
                    )
                    ExposedDropdownMenu(
                        expanded = expandedCategory,
                        onDismissRequest = { expandedCategory = false }
                    ) {
                        // Lists every category constant in declaration order. Picking one sends it
                        // to the view model and closes the menu in the same click.
                        CategoriaCompetenza.entries.forEach { cat ->
                            DropdownMenuItem(
                                text = { Text(cat.toString()) },
                                onClick = {
                                    viewModel.onCategoriaChange(cat)
                                    expandedCategory = false
                                }
                            )
                        }
                    }
                }
                // The extra text field exists only while the selected category is `ALTRO`.
                // Switching to another category removes it from the screen, but its text stays in
                // `uiState.altraCategoria`.
                if (uiState.categoria == CategoriaCompetenza.ALTRO) {
                    OutlinedTextField(
                        value = uiState.altraCategoria,
                        onValueChange = viewModel::onAltraCategoriaChange,
                        label = { Text(stringResource(R.string.specifica_categoria)) },
                        modifier = Modifier.fillMaxWidth(),
                        isError = uiState.errorAltraCategoria != null,
                        supportingText = { uiState.errorAltraCategoria?.let {
                            Text(
                                it
                            )
                        } },
                        shape = RoundedCornerShape(12.dp),
                        singleLine = true
                    )
                }
            }

            Column {
                // Multi-line with a fixed 120 dp height, so longer text scrolls inside the field
                // and does not grow the form. The placeholder shows only while `descrizione` is
                // empty.
                OutlinedTextField(
                    value = uiState.descrizione,
                    onValueChange = viewModel::onDescrizioneChange,
                    label = { Text(stringResource(R.string.descrizione)) },
                    placeholder = { Text(stringResource(R.string.offer_desc_hint)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    isError = uiState.errorDescrizione != null,
                    supportingText = { uiState.errorDescrizione?.let {
                        Text(
                            it
                        )
                    } },
                    shape = RoundedCornerShape(12.dp),
                    singleLine = false
                )
            }

            Column {
                Text(
                    stringResource(R.string.crediti_ora, uiState.creditiPerOra),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold
                )
                // `steps = 8` adds eight stops between the ends, giving ten positions in steps of
                // 5: 5, 10, 15, … 50. `toInt()` truncates the float the slider reports before the
                // view model receives it.
                Slider(
                    value = uiState.creditiPerOra.toFloat(),
                    onValueChange = { viewModel.onCreditiChange(it.toInt()) },
                    valueRange = 5f..50f,
                    steps = 8
                )
            }

            Column {
                Text(stringResource(R.string.disponibilita), style = MaterialTheme.typography.labelLarge)
                // `SpaceBetween` spreads one chip per weekday constant across the full row width.
                // The labels are cut to three characters so that every chip fits on one line.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // A chip is selected when its day is in `giorniSelezionati`, and clicking it
                    // leaves adding or removing the day to `toggleGiorno`. The label lowercases
                    // the constant name, capitalises the first letter and keeps three characters.
                    // For example, a constant named `MONDAY` would show as "Mon".
                    GiornoSettimana.entries.forEach { giorno ->
                        FilterChip(
                            selected = uiState.giorniSelezionati.contains(giorno),
                            onClick = { viewModel.toggleGiorno(giorno) },
                            label = {
                                Text(
                                    giorno.name.lowercase().replaceFirstChar { it.uppercase() }.take(3),
                                    style = MaterialTheme.typography.labelSmall,
                                    textAlign = TextAlign.Center,
                                    softWrap = true,
                                    maxLines = 1
                                )
                            },
                            shape = RoundedCornerShape(8.dp)
                        )
                    }
                }
                // Day errors are drawn as plain error-coloured text under the row, because the
                // chip row has no supporting-text slot like the text fields do.
                uiState.errorGiorni?.let {
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
                }
            }

            Column {
                // The label shows `distanzaMax / 1000.0` with one decimal, so 2500 shows as 2.5.
                // `String.format` uses the default locale, so the decimal separator follows the
                // device locale, for example 2,5.
                Text(
                    stringResource(R.string.distanza_max, String.format("%.1f", uiState.distanzaMax / 1000.0)),
                    style = MaterialTheme.typography.labelLarge
                )
                // `steps = 0` makes the slider continuous over 0 to 10000. `toInt()` truncates
                // each reported value, so 2500.7 reaches the view model as 2500.
                Slider(
                    value = uiState.distanzaMax.toFloat(),
                    onValueChange = { viewModel.onDistanzaChange(it.toInt()) },
                    valueRange = 0f..10000f,
                    steps = 0
                )
            }

            // Adds 16 dp on top of the column's 24 dp spacing, which sets the button apart from
            // the last slider.
            Spacer(Modifier.height(16.dp))

            // `onBack` is passed into `pubblicaOfferta` rather than called here, so clicking does
            // not leave the screen by itself. Leaving happens only when the view model calls that
            // function. The button is disabled while `isLoading` is true, so further clicks are
            // ignored during that time.
            Button(
                onClick = { viewModel.pubblicaOfferta(onBack) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = !uiState.isLoading,
                shape = RoundedCornerShape(12.dp)
            ) {
                // While loading, a 20 dp spinner in the `onPrimary` colour takes the place of the
                // label, keeping the button at its fixed 56 dp height.
                if (uiState.isLoading) {
                    CircularProgressIndicator(Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary)
                } else {
                    Text(stringResource(R.string.pubblica_offerta))
                }
            }
        }
    }
}
