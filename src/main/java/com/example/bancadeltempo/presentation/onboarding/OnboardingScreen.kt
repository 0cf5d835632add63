/*
 * Shows a first-run walkthrough of four fixed pages in a horizontal pager, with a skip button, a
 * row of page dots and a main button. All three controls read the same pager state. When
 * currentPage is the last index, the skip button is hidden, the main button's label changes and
 * the main button finishes instead of moving to the next page. Both ways of finishing call the
 * view model's completeOnboarding and pass onFinish along, so the screen itself never navigates.
 */
package com.example.bancadeltempo.presentation.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Handshake
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

// Pagine mostrate al primo avvio
private val onboardingPages = listOf(
    OnboardingPage(
        title = "Benvenuto",
        description = "Scambia il tuo tempo e le tue competenze con le persone del tuo quartiere: un'ora vale un'ora.",
        icon = Icons.Default.Handshake
    ),
    OnboardingPage(
        title = "Trova aiuto vicino a te",
        description = "Cerca le competenze offerte nei dintorni, sulla lista o sulla mappa.",
        icon = Icons.Default.LocationOn
    ),
    OnboardingPage(
        title = "Guadagna e spendi crediti",
        description = "Offri quello che sai fare: ogni ora di aiuto ti fa guadagnare crediti da usare per chiedere aiuto agli altri.",
        icon = Icons.Default.AccessTime
    ),
    OnboardingPage(
        title = "Mettiti d'accordo in chat",
        description = "Scrivi all'offerente, concorda lo scambio e confermalo a lavoro finito.",
        icon = Icons.AutoMirrored.Filled.Chat
    )
)

/**
 * Avanti scorre alla pagina successiva; Salta e Inizia salvano il completamento e chiamano onFinish.
 */
@Composable
fun OnboardingScreen(
    viewModel: OnboardingViewModel,
    onFinish: () -> Unit
) {
    // pageCount is a lambda bound to the list's size, so adding or removing an entry in
    // onboardingPages needs no change here.
    val pagerState = rememberPagerState(pageCount = { onboardingPages.size })
    // animateScrollToPage is a suspend function, so the Next button needs a coroutine. The jobs in
    // this scope are cancelled when the screen leaves the composition.
    val scope = rememberCoroutineScope()
    // This is computed again from currentPage on each recomposition, so it updates after a swipe
    // as well as after a tap. With four pages lastIndex is 3: pages 0 to 2 give false and page 3
    // gives true.
    val isLastPage = pagerState.currentPage == onboardingPages.lastIndex

    Scaffold { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                if (!isLastPage) {
                    // Skip passes onFinish to the view model instead of calling it. The last
                    // page's button makes the same call, so both exits share one completion path.
                    TextButton(onClick = { viewModel.completeOnboarding(onFinish) }) {
                        Text("Salta")
                    }
                }
            }

            // weight(1f) gives the pager all the height left after the skip row, the dots, the
            // spacer and the button are measured, which keeps the controls at the bottom.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f)
            ) { index ->
                val page = onboardingPages[index]
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The null content description marks the icon as decorative, so the title and
                    // description below carry the page's meaning.
                    Icon(page.icon, null, Modifier.size(120.dp), tint = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.height(32.dp))
                    Text(page.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(16.dp))
                    Text(
                        page.description,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Indicatore della pagina corrente
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // There is one dot per page. The dot whose index equals currentPage is drawn at 12
                // dp in the primary colour, and the rest at 8 dp in outlineVariant.
                onboardingPages.indices.forEach { index ->
                    Box(
                        Modifier
                            .size(if (index == pagerState.currentPage) 12.dp else 8.dp)
                            .background(
                                if (index == pagerState.currentPage) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.outlineVariant,
                                CircleShape
                            )
                    )
                }
            }
            Spacer(Modifier.height(24.dp))

            // Before the last page, a tap scrolls to currentPage + 1, for example from 1 to 2. On
            // the last page it completes instead, so the scroll target never passes lastIndex.
            Button(
                onClick = {
                    if (isLastPage) viewModel.completeOnboarding(onFinish)
                    else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
            ) {
                Text(if (isLastPage) "Inizia" else "Avanti")
            }
        }
    }
}
