package com.example.bancadeltempo.data.repository

import com.example.bancadeltempo.data.local.entity.CompetenzaEntity
import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.GiornoSettimana

/**
 * Throws IllegalArgumentException if the stored categoria or any stored day is not an enum
 * constant name. Blank pieces are dropped, so an empty giorniDisponibile gives an empty list, and
 * "LUNEDI,,MARTEDI" gives two days.
 */
fun CompetenzaEntity.toDomain(nomeUtente: String = "") = Competenza(
    id             = id,
    utenteId       = utenteId,
    nomeUtente     = nomeUtente,
    titolo         = titolo,
    descrizione    = descrizione,
    categoria      = CategoriaCompetenza.valueOf(categoria),
    nomeCategoriaAltro = nomeCategoriaAltro,
    creditiPerOra  = creditiPerOra,
    valutazione    = valutazione,
    distanzaMetri  = distanzaMetri,
    latitudine     = latitudine,
    longitudine    = longitudine,
    quartiere      = quartiere,
    giorniDisponibile = giorniDisponibile
        .split(",")
        .filter { it.isNotBlank() }
        .map { GiornoSettimana.valueOf(it) },
    attiva         = attiva
)

fun Competenza.toEntity() = CompetenzaEntity(
    id                  = id,
    utenteId            = utenteId,
    titolo              = titolo,
    descrizione         = descrizione,
    categoria           = categoria.name,
    nomeCategoriaAltro  = nomeCategoriaAltro,
    creditiPerOra       = creditiPerOra,
    valutazione         = valutazione,
    distanzaMetri       = distanzaMetri,
    latitudine          = latitudine,
    longitudine         = longitudine,
    quartiere           = quartiere,
    giorniDisponibile   = giorniDisponibile.joinToString(",") { it.name },
    attiva              = attiva
)
