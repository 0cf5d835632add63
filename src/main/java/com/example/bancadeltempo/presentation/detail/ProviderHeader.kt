/*
 * Renders the provider summary row on a skill's detail screen from a Utente and a Competenza,
 * keeping no state of its own. A circular avatar sits to the left of a text column. The column
 * stacks the name, an upper-cased category label, a neighbourhood and city line, and a rating line
 * built from a string resource.
 */
package com.example.bancadeltempo.presentation.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.bancadeltempo.R
import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.Utente
import androidx.compose.ui.res.stringResource

// Header item of the skill detail list: avatar, name, category, location and rating of the provider.
@Composable
fun ProviderHeader(
    utente: Utente,
    skill: Competenza
) {
    Row(
        modifier = Modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is fetched asynchronously from a remote avatar service keyed by the user's
        // name, then cropped to fill a 64dp circle.
        AsyncImage(
            model = "https://ui-avatars.com/api/?name=${utente.nome}&background=random",
            contentDescription = "Avatar",
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        
        Spacer(modifier = Modifier.width(16.dp))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = utente.nome, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            
            // Custom category name is shown only for ALTRO when it is filled in
            val nomeAltro = skill.nomeCategoriaAltro
            // Example: ALTRO with "Giardinaggio" shows "Giardinaggio", while ALTRO with a blank or
            // null name falls back to ALTRO's own label resource.
            val labelCat = if (skill.categoria == CategoriaCompetenza.ALTRO && !nomeAltro.isNullOrBlank()) {
                nomeAltro
            } else {
                // Resolved from the category's resource id, so the label follows the device
                // language.
                stringResource(skill.categoria.labelRes)
            }
            // Kotlin's uppercase() uses the root locale, so the result does not depend on the
            // device's locale rules.
            Text(text = labelCat.uppercase(), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.ExtraBold)
            // Example: quartiere "Centro" and citta "Roma" give "Centro, Roma". A blank quartiere
            // gives just "Roma", with no leading comma.
            val quartiereCittaLabel = if (utente.quartiere.isNotBlank()) "${utente.quartiere}, ${utente.citta}" else utente.citta
            Text(text = quartiereCittaLabel, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            // The rating and exchange count are passed as format arguments, so their order and
            // formatting come from the valutazione_scambi resource.
            Text(
                text = stringResource(
                    R.string.valutazione_scambi,
                    utente.valutazione,
                    utente.totaleScambi
                ),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
