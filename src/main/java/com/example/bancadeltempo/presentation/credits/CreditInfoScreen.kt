/*
 * Shows a static explanation of how credits work, with no view model and no state. An intro
 * sentence is followed by one card per title and text pair in regoleCrediti, in list order. The
 * column scrolls vertically so that long texts stay reachable on small screens. The amounts in the
 * rules are literal text and must be changed together with the logic that applies them.
 */
package com.example.bancadeltempo.presentation.credits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Regole dei crediti come le applica l'app: registrazione, bonus giornaliero, premio per
// l'offerta, scambi e rimozione di una competenza.
private val regoleCrediti = listOf(
    "Saldo iniziale" to "Alla registrazione ricevi 3 crediti per iniziare.",
    "Bonus giornaliero" to "Ogni giorno, al primo accesso, ricevi 2 crediti.",
    "Offri una competenza" to "Per ogni nuova competenza che pubblichi ricevi un premio di 3 crediti.",
    "Scambi" to "Chi offre una competenza stabilisce quanti crediti vale un'ora. Quando lo scambio " +
        "viene completato, chi ha chiesto l'aiuto paga ore × crediti all'ora e chi l'ha dato li riceve. " +
        "Per completare uno scambio servono crediti sufficienti.",
    "Rimuovere una competenza" to "Rimuovere una tua competenza costa 3 crediti: serve un saldo di almeno 3 crediti."
)

/**
 * The only input is the back callback. All content comes from the top-level list and hard-coded
 * strings, so there is nothing to load and no empty or error state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreditInfoScreen(onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Come funzionano i crediti", fontWeight = FontWeight.Bold) },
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
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Unlike the other labels in this area, the intro text is a literal string and not a
            // string resource.
            Text(
                "Il tempo è la moneta della comunità: un'ora di aiuto dato vale crediti da spendere per ricevere aiuto.",
                style = MaterialTheme.typography.bodyLarge
            )
            // Each Pair is destructured into a title and a body. Adding an entry to regoleCrediti
            // adds a card with no other change here.
            regoleCrediti.forEach { (titolo, testo) ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text(titolo, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        Text(testo, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
