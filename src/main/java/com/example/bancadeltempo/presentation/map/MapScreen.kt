/*
 * Shows skills on a map, one marker per entry, and a preview card for the tapped one. MapScreen
 * keeps the selected id in remembered state. A marker tap sets it, the card's close button clears
 * it, and the card's detail button passes it up through onSkillClick. SkillPreviewCard holds no
 * state: it shows the title, user name and credits per hour, and hands both clicks to its
 * callbacks.
 */
package com.example.bancadeltempo.presentation.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.bancadeltempo.R
import com.example.bancadeltempo.domain.model.Competenza
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState

@Composable
fun MapScreen(
    competenze: List<Competenza>,
    onSkillClick: (String) -> Unit
) {
    val piombino = LatLng(42.9333, 10.5333)
    // The initializer runs only on first composition, so the camera starts here at zoom 13 and
    // later user panning survives recompositions.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(piombino, 13f)
    }
    // An id is stored rather than the Competenza itself, so the card is looked up in the current
    // list on every recomposition and shows the latest data for that id.
    var selectedSkillId by remember { mutableStateOf<String?>(null) }

    // Later children draw over earlier ones, so the card sits above the map, anchored at the top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState
        ) {
            // Each marker is placed from latitudine/longitudine, so entries with identical
            // coordinates overlap at one spot.
            competenze.forEach { skill ->
                Marker(
                    state = MarkerState(position = LatLng(skill.latitudine, skill.longitudine)),
                    title = skill.titolo,
                    snippet = skill.nomeUtente,
                    onClick = {
                        selectedSkillId = skill.id
                        false // ⬅️ lascio anche il comportamento di default (focus + callout)
                    }
                )
            }
        }

        // Mostra card quando è selezionato un marker
        selectedSkillId?.let { skillId ->
            val skill = competenze.find { it.id == skillId }
            // If the stored id is no longer in competenze, no card is drawn, but
            // selectedSkillId stays set until another marker is tapped.
            if (skill != null) {
                // The detail callback does not clear the selection, so the card stays open after
                // onSkillClick runs.
                SkillPreviewCard(
                    skill = skill,
                    onClose = { selectedSkillId = null },
                    onDetailClick = {
                        onSkillClick(skillId)
                    }
                )
            }
        }
    }
}

@Composable
fun SkillPreviewCard(
    skill: Competenza,
    onClose: () -> Unit,
    onDetailClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight gives the title all the row width left over, which keeps the close
                // button at the right edge even with long titles.
                Text(
                    text = skill.titolo,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                IconButton(onClick = onClose) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            Text(text = skill.nomeUtente, style = MaterialTheme.typography.bodyMedium)
            // creditiPerOra is passed as the format argument of the crediti_ora string resource.
            Text(
                text = stringResource(R.string.crediti_ora, skill.creditiPerOra),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodyMedium
            )
            // Inside the Column this aligns only the button to the end side; the texts above keep
            // the start alignment.
            Button(onClick = onDetailClick, modifier = Modifier.align(Alignment.End)) {
                Text(stringResource(R.string.vedi))
            }
        }
    }
}
