package com.example.bancadeltempo.data.local.entity

import com.example.bancadeltempo.data.remote.model.ProfileDto
import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.domain.model.GiornoSettimana
import com.example.bancadeltempo.domain.model.Messaggio
import com.example.bancadeltempo.domain.model.Scambio
import com.example.bancadeltempo.domain.model.StatoScambio
import com.example.bancadeltempo.domain.model.Transazione
import com.example.bancadeltempo.domain.model.Utente

// ================================================================
// DOMAIN ↔ ENTITY MAPPERS
//
// Ogni entity ha due funzioni di mapping:
//   Entity → Domain   (toDomain)
//   Domain → Entity   (toEntity)
//
// Le conversioni dei tipi complessi avvengono qui:
//   List<X>  →  String  (join con virgola)
//   String   →  List<X> (split + map, ignorando valori blank)
//
// I mapper sono extension function top-level.
// ================================================================

// ────────────────────────────────────────────────────────────────
// UTENTE
// ────────────────────────────────────────────────────────────────

fun UtenteEntity.toDomain() = Utente(
    id               = id,
    nome             = nome,
    coloreAvatar     = coloreAvatar,
    quartiere        = quartiere,
    citta            = citta,
    crediti          = crediti,
    valutazione      = valutazione,
    totaleScambi     = totaleScambi,
    latitudine       = latitudine,
    longitudine      = longitudine,
    telefono         = telefono,
    creditiOra       = creditiOra,
    dataUltimoBonus  = dataUltimoBonus,
    bonusPrimaCompetenzaRicevuto = bonusPrimaCompetenzaRicevuto
)

fun Utente.toEntity() = UtenteEntity(
    id               = id,
    nome             = nome,
    coloreAvatar     = coloreAvatar,
    quartiere        = quartiere,
    citta            = citta,
    crediti          = crediti,
    valutazione      = valutazione,
    totaleScambi     = totaleScambi,
    latitudine       = latitudine,
    longitudine      = longitudine,
    telefono         = telefono,
    creditiOra       = creditiOra,
    dataUltimoBonus  = dataUltimoBonus,
    bonusPrimaCompetenzaRicevuto = bonusPrimaCompetenzaRicevuto
)

/**
 * Converte UtenteEntity → ProfileDto.
 * username e gli altri campi non presenti nell'entity restano
 * ai valori di default del DTO.
 */
fun UtenteEntity.toDto() = ProfileDto(
    id               = id,
    nome             = nome,
    crediti          = crediti,
    luogo            = citta,
    telefono         = telefono,
    creditiOra       = creditiOra,
    lat              = latitudine,
    lon              = longitudine,
    quartiere        = quartiere,
    dataUltimoBonus  = dataUltimoBonus,
    bonusPrimaCompetenzaRicevuto = bonusPrimaCompetenzaRicevuto
)

// ────────────────────────────────────────────────────────────────
// COMPETENZA
// ────────────────────────────────────────────────────────────────

fun CompetenzaEntity.toDomain(nomeUtente: String = "") = Competenza(
    id                = id,
    utenteId          = utenteId,
    nomeUtente        = nomeUtente,
    titolo            = titolo,
    descrizione       = descrizione,
    categoria         = CategoriaCompetenza.valueOf(categoria),
    nomeCategoriaAltro= nomeCategoriaAltro,
    creditiPerOra     = creditiPerOra,
    valutazione       = valutazione,
    distanzaMetri     = distanzaMetri,
    latitudine        = latitudine,
    longitudine       = longitudine,
    quartiere         = quartiere,
    giorniDisponibile = giorniDisponibile
        .split(",")
        .filter { it.isNotBlank() }
        .map { GiornoSettimana.valueOf(it) },
    attiva            = attiva
)

fun Competenza.toEntity() = CompetenzaEntity(
    id                = id,
    utenteId          = utenteId,
    titolo            = titolo,
    descrizione       = descrizione,
    categoria         = categoria.name,
    nomeCategoriaAltro= nomeCategoriaAltro,
    creditiPerOra     = creditiPerOra,
    valutazione       = valutazione,
    distanzaMetri     = distanzaMetri,
    latitudine        = latitudine,
    longitudine       = longitudine,
    quartiere         = quartiere,
    giorniDisponibile = giorniDisponibile.joinToString(",") { it.name },
    attiva            = attiva
)

// ────────────────────────────────────────────────────────────────
// SCAMBIO
//
// Lo Scambio nel dominio ha oggetti annidati (Utente, Competenza).
// Nell'entity si mantengono solo gli ID.
//
// toDomain() riceve quindi gli oggetti correlati come parametri
// (possono essere null).
// ────────────────────────────────────────────────────────────────

fun ScambioEntity.toDomain(
    richiedente: Utente? = null,
    fornitore: Utente? = null,
    competenza: Competenza? = null
) = Scambio(
    id              = id,
    competenza      = competenza,
    richiedente     = richiedente,
    fornitore       = fornitore,
    totaleCrediti   = totaleCrediti,
    stato           = StatoScambio.valueOf(stato),
    timestamp       = timestamp
)

/**
 * Missing related objects are stored as "" IDs. fornitoreId uses the fornitore's id first, then
 * the competenza owner's utenteId, then "". For example, a null fornitore with a competenza whose
 * utenteId is "u1" stores "u1". Reading back gives null objects unless the caller supplies them.
 */
fun Scambio.toEntity() = ScambioEntity(
    id                  = id,
    competenzaId        = competenza?.id ?: "",
    richiedenteId       = richiedente?.id ?: "",
    fornitoreId         = fornitore?.id ?: competenza?.utenteId ?: "",
    totaleCrediti       = totaleCrediti,
    stato               = stato.name,
    timestamp           = timestamp
)

// ────────────────────────────────────────────────────────────────
// MESSAGGIO
// ────────────────────────────────────────────────────────────────

fun MessaggioEntity.toDomain() = Messaggio(
    id            = id,
    scambioId     = scambioId,
    mittenteId    = mittenteId,
    destinatarioId= destinatarioId,
    testo         = testo,
    timestamp     = timestamp,
    letto         = letto
)

fun Messaggio.toEntity() = MessaggioEntity(
    id            = id,
    scambioId     = scambioId,
    mittenteId    = mittenteId,
    destinatarioId= destinatarioId,
    testo         = testo,
    timestamp     = timestamp,
    letto         = letto
)

// ────────────────────────────────────────────────────────────────
// TRANSAZIONE
// ────────────────────────────────────────────────────────────────

fun TransazioneEntity.toDomain() = Transazione(
    id           = id,
    utenteId     = utenteId,
    importo      = importo,
    descrizione  = descrizione,
    timestamp    = timestamp
)

fun Transazione.toEntity() = TransazioneEntity(
    id           = id,
    utenteId     = utenteId,
    importo      = importo,
    descrizione  = descrizione,
    timestamp    = timestamp
)
