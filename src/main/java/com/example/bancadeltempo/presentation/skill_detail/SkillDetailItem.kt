/*
 * Shows one row of a skill's detail: a round avatar made from the user's name, then a column with
 * the name, the category badge, the location, and the rating with the number of exchanges. The
 * class holds the user and the skill, and its composable invoke operator draws the row, so an
 * instance is called like a function inside a lazy list item.
 */
package com.example.bancadeltempo.presentation.skill_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.example.bancadeltempo.R
import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.Utente

import java.util.Locale

class SkillDetailItem(
    private val utente: Utente,
    private val skill: Competenza
) {
    /**
     * Operator invoke lets an instance be called directly with the item scope, like a composable
     * function.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The avatar comes from the public ui-avatars service, built from the user's name with
            // a random background, so no stored photo is needed.
            val avatarUrl = "https://ui-avatars.com/api/?name=${utente.nome}&background=random"

            // Crop with the CircleShape clip fills the 64 dp circle without distortion and trims
            // what overflows.
            AsyncImage(
                model = avatarUrl,
                contentDescription = "Avatar",
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )

            // Horizontal gap between the avatar and the text column.
            Spacer(Modifier.width(16.dp))

            // Colonna Dati
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = utente.nome,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )

                // Badge Categoria
                val catLabel =
                    if (skill.categoria == CategoriaCompetenza.ALTRO &&
                        !skill.nomeCategoriaAltro.isNullOrBlank()
                    ) {
                        // The custom name is used only for ALTRO when it is non-null and not
                        // blank; ALTRO with "  " falls back to the resource label.
                        skill.nomeCategoriaAltro
                    } else {
                        // All other cases use the localized label from the category's string
                        // resource.
                        stringResource(skill.categoria.labelRes)
                    }
                // Uppercasing with Locale.ROOT keeps the badge the same on any device locale, for
                // example a Turkish one.
                Text(
                    text = catLabel.uppercase(Locale.ROOT),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.labelMedium
                )

                // Quartiere
                val locationText = if (utente.quartiere.isNotBlank()) {
                    "${utente.quartiere}, ${utente.citta}"
                } else {
                    // A blank quartiere shows only the city, which avoids a leading ", ".
                    utente.citta
                }

                // For example, quartiere "Centro" and citta "Torino" display as "Centro, Torino".
                Text(
                    text = locationText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )

                // Valutazione e Scambi
                Text(
                    text = stringResource(R.string.valutazione_scambi, utente.valutazione, utente.totaleScambi),
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
