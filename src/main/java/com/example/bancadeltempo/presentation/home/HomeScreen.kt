/*
 * Renders the home screen as a single scrolling list. The header, search bar, distance filter and
 * skill filter always come first, followed by the results area. The view model's uiState is
 * collected here, and each child composable receives that state along with the view model, so it
 * can read values and send user input back.
 */
package com.example.bancadeltempo.presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onSkillClick: (String) -> Unit,
    onUserClick: (String) -> Unit,
    onOfferSkillClick: () -> Unit
) {
    // Collection follows the lifecycle: it pauses while the screen is below the started state, so
    // recomposition happens only while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold {
        paddingValues ->
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // --- HEADER UTENTE ---
            item {
                UserHeader(uiState, onUserClick, viewModel, onOfferSkillClick)
            }

            // --- BARRA DI RICERCA ---
            item {
                SearchSection(viewModel, uiState)
            }

            item {
                DistanceFilter(uiState, viewModel)
            }

            item {
                SkillsFilter(viewModel, uiState)
            }

            // --- LISTA RISULTATI ---
            if (uiState.isLoading) {
                // Loading comes first: while isLoading is true, only this row shows, even if
                // competenze still holds earlier results.
                item { LoadingItem() }
            } else if (uiState.competenze.isEmpty()) {
                // When loading has finished with no results, a placeholder row appears instead of
                // an empty list.
                item { EmptyCompetenzeItem() }
            } else {
                // Rows are built by index with no keys, so Compose identifies each row only by its
                // position.
                items(uiState.competenze.size) { index ->
                    CompetenzaItem(uiState.competenze[index], onSkillClick, uiState)
                }
            }
        }
    }
}
