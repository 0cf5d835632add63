package com.example.bancadeltempo.domain.usecase

import com.example.bancadeltempo.data.repository.UtenteRepository
import com.example.bancadeltempo.domain.model.Utente
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Caso d'uso per il recupero dei dati dell'utente corrente o specifico.
 * Fornisce un accesso reattivo al profilo utente.
 */
class GetUtenteUseCase @Inject constructor(
    private val utenteRepository: UtenteRepository
) {
    /**
     * Osserva i cambiamenti di uno specifico utente per supportare aggiornamenti dinamici dell'interfaccia.
     * 
     * @param id L'identificativo univoco dell'utente.
     * @return Un [Flow] contenente oggetti [Utente] o null.
     */
    operator fun invoke(id: String): Flow<Utente?> {
        // Re-emits whenever the profile changes; null means no such user.
        return utenteRepository.observeUtenteById(id)
    }

    /**
     * Estrae un'istantanea dei dati dell'utente.
     * 
     * @param id L'identificatore unico dell'utente.
     * @return L'oggetto [Utente], oppure null.
     */
    suspend fun getOnce(id: String): Utente? {
        // A single read with no later updates, unlike invoke.
        return utenteRepository.getUtenteById(id)
    }
}
