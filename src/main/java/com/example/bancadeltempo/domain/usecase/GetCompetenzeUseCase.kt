package com.example.bancadeltempo.domain.usecase

import com.example.bancadeltempo.data.repository.CompetenzaRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Competenza
import com.example.bancadeltempo.util.LocationUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow

/**
 * Caso d'uso per il recupero delle competenze con applicazione di filtri.
 * Questa classe agisce come intermediario tra i Repository (Competenze e Utenti) e la UI.
 */
class GetCompetenzeUseCase @Inject constructor(
    private val competenzaRepository: CompetenzaRepository,
    private val utenteRepository: UtenteRepository,
    private val supabaseRepository: SupabaseRepository
) {
    /**
     * Recupera un flusso di competenze filtrate per query di testo, categoria e distanza geografica.
     * Utilizza la combinazione con il profilo dell'utente corrente per calcolare la distanza effettiva.
     *
     * @param query Testo da cercare tra titolo, descrizione e nome della categoria.
     * @param categoria Categoria specifica dell'annuncio o TUTTE.
     * @param maxDistanceMetri Limite di distanza in metri; 0 per disabilitare il filtro geografico.
     */
    operator fun invoke(
        query: String = "",
        categoria: CategoriaCompetenza = CategoriaCompetenza.TUTTE,
        maxDistanceMetri: Int = 50000
    ): Flow<List<Competenza>> {
        // With no signed-in user the list flow completes without emitting, so observers never
        // receive a list.
        val currentUid = supabaseRepository.currentUserId ?: return emptyFlow()
        // Emits only once both sources have produced a value, then recomputes on every change to
        // either competences or the current profile.
        return combine(
            competenzaRepository.getAllCompetenze(),
            utenteRepository.observeUtenteById(currentUid)
        ) { competenze, currentUser ->
            val competenzeConDistanza = competenze.map { competenza ->
                if (currentUser != null && currentUser.latitudine != 0.0) {
                    // A latitude of exactly 0.0 counts as an unknown position; the competence then
                    // keeps its own distanzaMetri, which the distance filter and sort still use.
                    val realDistance = LocationUtils.calculateDistance(
                        currentUser.latitudine, currentUser.longitudine,
                        competenza.latitudine, competenza.longitudine
                    )
                    competenza.copy(distanzaMetri = realDistance)
                } else {
                    competenza
                }
            }

            // The result is ordered nearest first, after all three filters.
            competenzeConDistanza.filter { competenza ->
                val matchesQuery = query.isBlank() ||
                        competenza.titolo.contains(query, ignoreCase = true) ||
                        competenza.descrizione.contains(query, ignoreCase = true) ||
                        competenza.categoria.name.contains(query, ignoreCase = true) ||
                        competenza.nomeCategoriaAltro?.contains(query, ignoreCase = true) == true

                val matchesCategory = categoria == CategoriaCompetenza.TUTTE || 
                                    competenza.categoria == categoria

                // Applica filtro distanza (se diverso da 0)
                val matchesDistance = maxDistanceMetri == 0 || (competenza.distanzaMetri <= maxDistanceMetri)
                matchesQuery && matchesCategory && matchesDistance
            }.sortedBy { it.distanzaMetri }
        }
    }
}
