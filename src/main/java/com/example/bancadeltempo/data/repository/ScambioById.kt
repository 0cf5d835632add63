/*
 * Builds one domain Scambio from an optional exchange row, resolving requester, provider and skill
 * by id from the given lists. It returns null when no row is given.
 */
package com.example.bancadeltempo.data.repository

import com.example.bancadeltempo.data.local.entity.CompetenzaEntity
import com.example.bancadeltempo.data.local.entity.ScambioEntity
import com.example.bancadeltempo.data.local.entity.UtenteEntity
import com.example.bancadeltempo.data.local.entity.toDomain
import com.example.bancadeltempo.domain.model.Scambio

internal fun scambioById(
    entity: ScambioEntity?,
    utenti: List<UtenteEntity>,
    competenze: List<CompetenzaEntity>
): Scambio? {
    val e = entity ?: return null
    val richiedente = utenti.firstOrNull { it.id == e.richiedenteId }?.toDomain()
    val fornitore   = utenti.firstOrNull { it.id == e.fornitoreId }?.toDomain()
    val comp        = competenze.firstOrNull { it.id == e.competenzaId }
        ?.toDomain(nomeUtente = utenti.firstOrNull { it.id == e.fornitoreId }?.nome ?: "")
    return e.toDomain(richiedente, fornitore, comp)
}
