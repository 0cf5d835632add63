/*
 * Drives the home screen: on creation it starts realtime sync and preloads demo data, then follows
 * the signed-in user's local profile. For that profile it grants a once-per-day credit bonus,
 * fetches it from Supabase when it is missing locally, and refreshes the GPS location when the
 * stored place looks like a placeholder. A second pipeline rebuilds the skill list whenever the
 * search query, category or distance in the same HomeUiState changes, so the public setters only
 * edit state. Every result is written back into the single MutableStateFlow that the UI observes.
 */
package com.example.bancadeltempo.presentation.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import com.example.bancadeltempo.data.mock.MockDataPreloader
import com.example.bancadeltempo.data.repository.CompetenzaRepository
import com.example.bancadeltempo.data.repository.ScambioRepository
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.SyncRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import com.example.bancadeltempo.domain.model.CategoriaCompetenza
import com.example.bancadeltempo.domain.model.Utente
import com.example.bancadeltempo.domain.usecase.GetCompetenzeUseCase
import com.example.bancadeltempo.domain.usecase.GetUtenteUseCase
import com.example.bancadeltempo.util.LocationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val getCompetenzeUseCase: GetCompetenzeUseCase,
    private val getUtenteUseCase: GetUtenteUseCase,
    private val utenteRepository: UtenteRepository,
    private val competenzaRepository: CompetenzaRepository,
    private val scambioRepository: ScambioRepository,
    private val syncRepository: SyncRepository,
    private val supabaseRepository: SupabaseRepository,
    private val settingsManager: SettingsManager,
    private val locationHelper: LocationHelper,
    private val preloader: MockDataPreloader,
    @dagger.hilt.android.qualifiers.ApplicationContext private val context: android.content.Context
) : ViewModel() {

    private val tag = "HomeViewModel"

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Makes sure checkDailyBonus runs only on the first non-null user emission: the profile
     * collect fires again on every profile change, including the one the bonus itself writes.
     */
    private val bonusCheckStarted = AtomicBoolean(false)

    init {
        // Avvio sincronizzazione realtime globale
        syncRepository.startRealtimeSync()
        // Realtime sync is started before any data is loaded, so it runs even when no user is
        // signed in.
        loadData()
    }

    private fun loadData() {
        // collect suspends this coroutine for as long as the profile flow keeps emitting, which is
        // why the skills pipeline below is launched separately rather than after it.
        viewModelScope.launch {
            // Precarica i dati demo se necessario
            preloader.preloadIfNeeded()

            // With no signed-in id, no profile, bonus or location work happens; only the skills
            // pipeline runs.
            val currentUid = supabaseRepository.currentUserId
            if (currentUid != null) {
                getUtenteUseCase(currentUid).collect { user ->
                    if (user != null) {
                        _uiState.update { it.copy(currentUser = user) }
                        
                        // Verifica bonus giornaliero all'accesso
                        if (!bonusCheckStarted.getAndSet(true)) {
                            checkDailyBonus(user)
                        }

                        // Recupero GPS se città o quartiere sono segnaposto o le coordinate sono vuote
                        if (user.latitudine == 0.0 || isPlaceholderCity(user.citta) || isPlaceholderCity(user.quartiere)) {
                            // A latitude of exactly 0.0 is treated as missing coordinates;
                            // syncUserFromRemote writes 0.0 when the remote lat is null, so such
                            // profiles trigger a GPS lookup.
                            refreshLocation(user)
                        }
                    } else {
                        // Scarica il profilo da Supabase se il locale manca
                        syncUserFromRemote(currentUid)
                    }
                }
            }
        }

        // Only these three fields feed the query, and distinctUntilChanged ignores state updates
        // that leave them unchanged (new competenze, isLoading or currentUser), so writing results
        // back cannot retrigger the search.
        _uiState
            .map { Triple(it.searchQuery, it.selectedCategory, it.maxDistanceKm) }
            .distinctUntilChanged()
            .flatMapLatest { (query, category, distanceKm) ->
                // Converte chilometri in metri per il Use Case separato (GetCompetenzeUseCase)
                getCompetenzeUseCase(query, category, (distanceKm * 1000).toInt())
            }
            .onEach { competenze ->
                _uiState.update {
                    // Every emission of the query clears isLoading, including the first one after
                    // a manual refresh.
                    it.copy(competenze = competenze, isLoading = false)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Builds a local Utente from the remote row and fills absent fields with defaults: name
     * "Utente", city "Piombino", 10 credits, rating 5.0, zero exchanges. It is stored with
     * syncRemote = false, so it is not pushed back. If the remote profile is null, nothing is
     * written and the state is left as it is.
     */
    private suspend fun syncUserFromRemote(uid: String) {
        try {
            val remoteProfile = supabaseRepository.getProfile(uid)
            if (remoteProfile != null) {
                val user = Utente(
                    id = remoteProfile.id,
                    nome = remoteProfile.nome ?: "Utente",
                    coloreAvatar = "#FF2E7D5E",
                    quartiere = remoteProfile.quartiere ?: "",
                    citta = remoteProfile.luogo ?: "Piombino",
                    crediti = remoteProfile.crediti ?: 10,
                    valutazione = 5.0f,
                    totaleScambi = 0,
                    latitudine = remoteProfile.lat ?: 0.0,
                    longitudine = remoteProfile.lon ?: 0.0,
                    telefono = remoteProfile.telefono ?: "",
                    creditiOra = remoteProfile.creditiOra ?: 0,
                    dataUltimoBonus = remoteProfile.dataUltimoBonus,
                    bonusPrimaCompetenzaRicevuto = remoteProfile.bonusPrimaCompetenzaRicevuto ?: false
                )
                utenteRepository.insertUtente(user, syncRemote = false)
            }
        } catch (e: Exception) {
            Log.e(tag, "Errore durante syncUserFromRemote", e)
            // isLoading is reset here only on failure.
            _uiState.update { it.copy(isLoading = false) }
        }
    }



    /**
     * Returns at once when there is no user from either the argument or the state, or when a
     * lookup is already marked as running.
     */
    fun refreshLocation(user: Utente? = null) {
        val currentUser = user ?: _uiState.value.currentUser ?: return
        if (_uiState.value.isLocating) return
        
        viewModelScope.launch {
            _uiState.update { it.copy(isLocating = true) }
            val location = locationHelper.getCurrentLocation()
            if (location != null) {
                // Geocoding inverso su thread IO
                val (city, neighborhood) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    try {
                        val geocoder = android.location.Geocoder(context, java.util.Locale.ITALY)
                        val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                        val address = addresses?.firstOrNull()
                        // The fallback chains always yield non-blank names. City falls back from
                        // locality to subAdminArea to "Piombino". Neighborhood falls back from
                        // subLocality to thoroughfare to featureName to "Centro".
                        val detectedCity = address?.locality ?: address?.subAdminArea ?: "Piombino"
                        val detectedNeighborhood = address?.subLocality ?: address?.thoroughfare ?: address?.featureName ?: "Centro"
                        detectedCity to detectedNeighborhood
                    } catch (e: Exception) {
                        // FALLBACK: se il Geocoder fallisce, assegniamo valori validi
                        "Posizione GPS" to "Area Rilevata"
                    }
                }

                val latDiff = kotlin.math.abs(currentUser.latitudine - location.latitude)
                val lonDiff = kotlin.math.abs(currentUser.longitudine - location.longitude)
                // The threshold is in degrees, about 111 m of latitude. For example, 42.9250
                // against 42.9262 differs by 0.0012, so the profile is saved even when the city
                // and neighborhood are unchanged.
                val threshold = 0.001

                // Sincronizza se la città o il quartiere sono cambiati o se c'è uno spostamento significativo
                if (currentUser.citta != city || 
                    currentUser.quartiere != neighborhood || 
                    latDiff > threshold || 
                    lonDiff > threshold) {
                    // Si riparte dal profilo salvato: nel frattempo il bonus giornaliero può averlo aggiornato
                    val updatedUser = (utenteRepository.getUtenteById(currentUser.id) ?: currentUser).copy(
                        quartiere = neighborhood,
                        citta = city,
                        latitudine = location.latitude,
                        longitudine = location.longitude
                    )
                    utenteRepository.updateUtente(updatedUser)
                }
            }
            // isLocating is cleared whether or not a location was obtained.
            _uiState.update { it.copy(isLocating = false) }
        }
    }

    /**
     * The filter setters only change state; the pipeline in loadData reacts and reloads the
     * skills.
     */
    fun onSearchQueryChange(query: String) {
        _uiState.update {
            it.copy(searchQuery = query)
        }
    }

    fun onCategorySelect(category: CategoriaCompetenza) {
        _uiState.update {
            it.copy(selectedCategory = category)
        }
    }

    fun onMaxDistanceChange(distance: Float) {
        _uiState.update {
            it.copy(maxDistanceKm = distance)
        }
    }

    /**
     * isLoading is set and then always cleared in finally, even when the sync throws. The skill
     * list itself is refreshed by the pipeline, not here.
     */
    fun refreshSkills() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // Scarica gli aggiornamenti dal server
                syncRepository.syncFromSupabase()
            } catch (e: Exception) {
                Log.e(tag, "Errore refresh manuale: ${e.message}")
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Matches blank names and names containing "Rilevamento" or "non rilevata" (ignoring case),
     * plus an exact, case-sensitive "Sconosciuta". For example, "Città non rilevata" counts as a
     * placeholder.
     */
    private fun isPlaceholderCity(city: String): Boolean {
        return city.isBlank() || 
               city.contains("Rilevamento", ignoreCase = true) || 
               city.contains("non rilevata", ignoreCase = true) || 
               city == "Sconosciuta"
    }

    /**
     * Dates are compared as "dd/MM/yyyy" strings in the device's time zone. A stored value shorter
     * than 10 characters is treated as absent and the remote profile is checked instead. If that
     * remote check fails or has no date, lastBonusDate stays empty, so the bonus is granted.
     */
    private suspend fun checkDailyBonus(user: Utente) {
        val sdf = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ITALY)
        val todayStr = sdf.format(java.util.Date())
        
        // Pulizia e recupero dello storico (prioritizzo il remoto se il locale manca)
        var lastBonusDate = if (user.dataUltimoBonus != null && user.dataUltimoBonus.length >= 10) {
            user.dataUltimoBonus.substring(0, 10).trim()
        } else {
            ""
        }
        
        if (lastBonusDate.isBlank()) {
            try {
                Log.d(tag, "Data locale bonus assente, controllo stato remoto su Supabase...")
                val remoteProfile = supabaseRepository.getProfile(user.id)
                lastBonusDate = remoteProfile?.dataUltimoBonus?.take(10)?.trim() ?: ""
                Log.i(tag, "Risultato controllo remoto: '$lastBonusDate'")
            } catch (e: Exception) {
                Log.e(tag, "Errore verifica remota bonus: ${e.message}")
            }
        }
        
        Log.i(tag, "BONUS CHECK DEFINITIVO -> Oggi: '$todayStr' | Ultimo Bonus: '$lastBonusDate'")
        
        if (todayStr == lastBonusDate) {
            Log.d(tag, "BONUS NEGATO: Data già presente ($todayStr). Nessun accredito.")
            return
        }
        
        Log.w(tag, "EROGAZIONE BONUS: $todayStr è diverso da $lastBonusDate. Accredito 2 crediti.")
        // Erogazione diretta e salvataggio con sincronizzazione (sync = true)
        val updatedUser = user.copy(
            crediti = user.crediti + 2,
            dataUltimoBonus = todayStr
        )
        // The credited profile is saved and synced before the transaction is recorded. A failure
        // in the insert below is only logged, so the 2 credits are kept without a history entry.
        utenteRepository.updateUtente(updatedUser, syncRemote = true)

        // Registriamo la transazione per lo storico
        try {
            val transazione = com.example.bancadeltempo.domain.model.Transazione(
                id = 0,
                utenteId = user.id,
                importo = 2,
                timestamp = System.currentTimeMillis(),
                descrizione = "Bonus accesso giornaliero ($todayStr)"
            )
            scambioRepository.insertTransazione(transazione)
        } catch (e: Exception) {
            Log.e(tag, "Errore registrazione transazione bonus: ${e.message}")
        }
    }
}
