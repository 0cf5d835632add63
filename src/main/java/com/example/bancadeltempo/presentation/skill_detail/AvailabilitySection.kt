/*
 * Builds a skill's availability block as a column: a bold heading from a string resource, a fixed
 * gap, then one full-width row of day chips, one for each GiornoSettimana value, that reads only
 * giorniDisponibile from the given skill.
 */
package com.example.bancadeltempo.presentation.skill_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.bancadeltempo.R
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.GiornoSettimana

// Availability section: one chip per weekday, marked when the skill is offered that day.
@Composable
internal fun AvailabilitySection(skill: Competenza) { Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Text(
        text = stringResource(R.string.disponibilita),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
    Spacer(modifier = Modifier.height(12.dp))
    // SpaceBetween pins the first and last chips to the row edges and splits the leftover width
    // equally between neighbours, so the chips spread across the screen width.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        // Chips appear in the declaration order of GiornoSettimana.entries, not in the order
        // stored in giorniDisponibile.
        for (giorno in GiornoSettimana.entries) {
            // An empty availability collection leaves every chip unmarked, and a day listed twice
            // is marked the same as once.
            val isAvailable = skill.giorniDisponibile.contains(giorno)
            // take(1) keeps only the first character of the localized label, and an empty label
            // yields an empty chip text.
            DayChip(
                stringResource(giorno.labelRes).take(1),
                isAvailable
            )
        }
    }
}
}
