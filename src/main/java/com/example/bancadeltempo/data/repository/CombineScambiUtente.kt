/*
 * Resolves each exchange row against in-memory user and skill lists to build a domain Scambio.
 * Each lookup scans the whole list and takes the first entry with a matching id, so later
 * duplicates are ignored.
 */
package com.example.bancadeltempo.data.repository

import com.example.bancadeltempo.data.local.entity.CompetenzaEntity
import com.example.bancadeltempo.data.local.entity.ScambioEntity
import com.example.bancadeltempo.data.local.entity.UtenteEntity
import com.example.bancadeltempo.data.local.entity.toDomain
import com.example.bancadeltempo.domain.model.Scambio

/** Combina ScambioEntity list con utenti e competenze per produrre Scambio. */
internal fun combineScambiUtente(
    entities: List<ScambioEntity>,
    utenti: List<UtenteEntity>,
    competenze: List<CompetenzaEntity>
): List<Scambio> = entities.map { e ->
    val richiedente = utenti.firstOrNull { it.id == e.richiedenteId }?.toDomain()
    val fornitore   = utenti.firstOrNull { it.id == e.fornitoreId }?.toDomain()
    // The skill carries the provider's name, or an empty string if no provider matches; an unknown
    // skill id gives null.
    val comp        = competenze.firstOrNull { it.id == e.competenzaId }
        ?.toDomain(nomeUtente = utenti.firstOrNull { it.id == e.fornitoreId }?.nome ?: "")
    e.toDomain(richiedente, fornitore, comp)
}
