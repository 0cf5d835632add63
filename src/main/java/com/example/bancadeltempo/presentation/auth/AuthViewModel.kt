/*
 * Drives the sign-in, sign-up and password-recovery screens by keeping one AuthUiState in a
 * MutableStateFlow that every handler changes through copy, so the UI only reads uiState. Field
 * setters write typed text into that state, and performAuth reads a snapshot and routes to login
 * or register. Each of those launches a coroutine that raises isLoading, retries its remote call a
 * bounded number of times and turns failures into Italian error strings. Registration resolves a
 * location under a timeout and signs up remotely. It then saves the email through SettingsManager
 * and writes a local Utente through UtenteRepository. Password recovery is steered by the
 * isResetPasswordMode and isDeepLinkRecovery flags: sendResetEmail checks the address is
 * registered before mailing, and resetPassword validates locally before updating.
 */
package com.example.bancadeltempo.presentation.auth

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import com.example.bancadeltempo.data.repository.SupabaseRepository
import com.example.bancadeltempo.data.repository.SyncRepository
import com.example.bancadeltempo.data.repository.UtenteRepository
import com.example.bancadeltempo.domain.model.Utente
import com.example.bancadeltempo.util.LocationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.github.jan.supabase.exceptions.RestException
import java.net.UnknownHostException
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * The internal members can be reached by other classes in the module, such as the helpers below
 * that receive this@AuthViewModel.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val utenteRepository: UtenteRepository,
    internal val supabaseRepository: SupabaseRepository,
    internal val syncRepository: SyncRepository,
    private val locationHelper: LocationHelper,
    private val settingsManager: SettingsManager,
    @ApplicationContext internal val context: Context
) : ViewModel() {

    internal val TAG = "AuthViewModel"

    /**
     * Every write goes through update, which reapplies the lambda until the swap succeeds, so
     * concurrent coroutines never lose one another's field changes.
     */
    internal val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    /**
     * Both steps only launch coroutines, so construction never waits on DataStore or the auth
     * flow; the saved email is copied into the state whenever its first value arrives.
     */
    init {
        loadSavedEmail()
        observeAuthStatus()
    }

    private fun observeAuthStatus() {
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope and only logs; no state is changed here.
            supabaseRepository.currentUserIdFlow.collect { userId ->
                if (userId != null) {
                    Log.d(TAG, "Auth status changed: Logged in as $userId")
                } else {
                    Log.d(TAG, "Auth status changed: Logged out")
                }
            }
        }
    }

    private fun loadSavedEmail() {
        viewModelScope.launch {
            // first() reads one value and stops collecting; a null or blank result keeps the
            // default email in the state.
            val saved = settingsManager.getSavedEmail().first()
            if (!saved.isNullOrBlank()) {
                _uiState.update { it.copy(email = saved) }
            }
        }
    }

    fun onEmailChange(newEmail: String) = _uiState.update { it.copy(email = newEmail) }
    fun onPasswordChange(newPassword: String) = _uiState.update { it.copy(password = newPassword) }
    fun onNomeChange(newNome: String) = _uiState.update { it.copy(nome = newNome) }
    fun onCognomeChange(newCognome: String) = _uiState.update { it.copy(cognome = newCognome) }
    fun onTelefonoChange(newTelefono: String) = _uiState.update { it.copy(telefono = newTelefono) }
    fun onNewPasswordChange(newPassword: String) = _uiState.update { it.copy(newPassword = newPassword) }
    fun onConfirmPasswordChange(confirm: String) = _uiState.update { it.copy(confirmPassword = confirm) }

    /**
     * Flipping between login and registration also leaves both recovery modes and clears feedback
     * and the confirmation field, while email and password are kept.
     */
    fun toggleMode() {
        _uiState.update { it.copy(
            isLoginMode = !it.isLoginMode, 
            isResetPasswordMode = false, 
            isDeepLinkRecovery = false,
            error = null, 
            message = null,
            confirmPassword = ""
        ) }
    }

    /**
     * Entering or leaving manual reset always clears isDeepLinkRecovery and empties both password
     * fields.
     */
    fun setResetPasswordMode(enabled: Boolean) {
        _uiState.update { it.copy(
            isResetPasswordMode = enabled,
            isDeepLinkRecovery = false,
            error = null,
            message = null,
            confirmPassword = "",
            newPassword = ""
        ) }
    }

    /**
     * Both flags follow the argument, so calling this with false also leaves reset mode.
     */
    fun setDeepLinkRecoveryMode(enabled: Boolean) {
        _uiState.update { it.copy(
            isResetPasswordMode = enabled,
            isDeepLinkRecovery = enabled,
            error = null,
            message = null,
            confirmPassword = "",
            newPassword = ""
        ) }
    }

    fun sendResetEmail() {
        val email = _uiState.value.email
        // Only a blank value or a missing "@" is rejected; for example "a@" passes and is left to
        // the remote checks.
        if (email.isBlank() || !email.contains("@")) {
            _uiState.update { it.copy(error = "Inserisci un'email valida") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                // Controlliamo se l'email esiste prima di inviare il reset
                if (!supabaseRepository.isEmailRegistered(email)) {
                    _uiState.update { it.copy(
                        isLoading = false, 
                        error = "Questa email non risulta registrata nel sistema."
                    ) }
                    return@launch
                }

                supabaseRepository.sendPasswordResetEmail(email)
                _uiState.update { it.copy(
                    isLoading = false, 
                    message = "Email di ripristino inviata! Controlla la tua posta."
                ) }
            } catch (e: Exception) {
                _uiState.update { it.copy(
                    isLoading = false, 
                    error = "Errore: ${e.message}"
                ) }
            }
        }
    }

    fun resetPassword(onSuccess: () -> Unit) {
        val newPwd = _uiState.value.newPassword
        val confirmPwd = _uiState.value.confirmPassword
        
        // Length is checked before equality, so a matching four-character pair gets the length
        // error.
        if (newPwd.length < 6) {
            _uiState.update { it.copy(error = "La password deve contenere almeno 6 caratteri") }
            return
        }
        if (newPwd != confirmPwd) {
            _uiState.update { it.copy(error = "Le password non corrispondono") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                supabaseRepository.updatePassword(newPwd)
                // Successo! Mostriamo il messaggio per 2 secondi e poi torniamo al login
                _uiState.update { it.copy(
                    isLoading = false, 
                    message = "Password aggiornata con successo! Effettua il login."
                ) }
                
                // The success message stays for 2000 ms before the state returns to login mode;
                // because this runs in viewModelScope, clearing the view model during the wait
                // skips the reset and onSuccess.
                delay(2000)
                _uiState.update { it.copy(
                    isResetPasswordMode = false,
                    isDeepLinkRecovery = false,
                    isLoginMode = true,
                    message = null,
                    newPassword = "",
                    confirmPassword = ""
                ) }
                onSuccess()
            } catch (e: Exception) {
                _uiState.update { it.copy(
                    isLoading = false, 
                    error = "Errore: ${e.message}"
                ) }
            }
        }
    }

    /**
     * Works on a snapshot taken now; the confirmation check applies only in registration mode, and
     * login sends the fields as they are.
     */
    fun performAuth(onSuccess: (Boolean) -> Unit) {
        val state = _uiState.value
        Log.d(TAG, "performAuth: isLoginMode=${state.isLoginMode}")
        if (state.isLoginMode) login(state.email, state.password, onSuccess)
        else {
            if (state.password != state.confirmPassword) {
                _uiState.update { it.copy(error = "Le password non corrispondono") }
                return
            }
            register(state.nome, state.cognome, state.email, state.password, state.telefono, onSuccess)
        }
    }

    private fun login(email: String, password: String, onSuccess: (Boolean) -> Unit) {
        // NonCancellable: the new session switches the start destination to Home, and the rebuilt
        // graph clears this view model while the sign-in and its sync are still running; they run to
        // their end all the same.
        viewModelScope.launch(NonCancellable) {
            _uiState.update { it.copy(isLoading = true, error = null) }
            
            // Riprova Login su disconnessioni
            var attempt = 0
            // At most two signIn calls with one 2000 ms pause between them; for example a timeout,
            // then a retry that fails, leaves attempt at 2 and ends the loop.
            val maxAttempts = 2
            var lastException: Exception? = null

            while (attempt < maxAttempts) {
                try {
                    Log.d(TAG, "Tentativo di login #$attempt")
                    withTimeout(60000L) { 
                        supabaseRepository.signIn(email, password)
                    }
                    Log.i(TAG, "Login effettuato con successo al tentativo #$attempt")

                    // Avvia sincronizzazione in background
                    launch {
                        try {
                            // A missing user id becomes "", which skips the sync without raising
                            // an error.
                            val uid = supabaseRepository.currentUserId ?: ""
                            if (uid.isNotEmpty()) LoginSyncAfter(this@AuthViewModel)()
                        } catch (e: Exception) {
                            Log.w(TAG, "Background post-login sync failed", e)
                        }
                    }

                    // isLoading is cleared before the callback, and return@launch leaves both the
                    // loop and the coroutine, so the failure handling below runs only when every
                    // attempt failed.
                    _uiState.update { it.copy(isLoading = false) }
                    onSuccess(true)
                    return@launch // Esci dal launch e dal while
                } catch (e: Exception) {
                    // TimeoutCancellationException from withTimeout is an Exception, so a timeout
                    // is retried like a failed connection. An answer of the server (RestException,
                    // e.g. rejected credentials) is not retried.
                    lastException = e
                    attempt++
                    if (e is RestException) break
                    if (attempt < maxAttempts) {
                        _uiState.update { it.copy(message = "Riprovo connessione... ($attempt)") }
                        delay(2000L)
                    }
                }
            }
            
            Log.e(TAG, "Login fallito dopo $maxAttempts tentativi", lastException)
            // A timeout gets a fixed connection hint; any other failure shows its own message,
            // falling back to a generic text when the exception has none or lastException is null.
            val errorMsg = if (lastException is TimeoutCancellationException)
                "Il server non risponde (Timeout). Verifica la tua connessione."
            else lastException?.message ?: "Errore durante il login"
            
            // message is cleared as well, so a leftover retry notice does not stay on screen next
            // to the error.
            _uiState.update { it.copy(isLoading = false, error = errorMsg, message = null) }
        }
    }

    private fun register(
        nome: String,
        cognome: String,
        email: String,
        password: String,
        telefono: String,
        onSuccess: (Boolean) -> Unit
    ) {
        // Unlike login, this runs in plain viewModelScope, so clearing the view model cancels the
        // registration.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null, message = "Rilevamento posizione...") }
            
            try {
                // trim drops the separator when a part is empty, for example nome "Anna" and
                // cognome "" give "Anna".
                val fullNome = "$nome $cognome".trim()
                // detectLocation never returns null because it turns its own failures into
                // placeholder values, so the fixed fallback location in the next step is used only
                // when the 8000 ms timeout expires.
                Log.d(TAG, "Inizio registrazione per: $fullNome")
                
                // 1. Rileva posizione (con timeout breve)
                val location = withTimeoutOrNull(8000) { detectLocation() } 
                    ?: DetectedLocation("Località non rilevata", "GPS", 42.93, 10.51)

                _uiState.update { it.copy(message = "Creazione account in corso...") }

                // 2. Registrazione su Supabase con Retry
                var supabaseUid: String? = null
                // The flag is set only after the sign-up helper returns, so the loop stops after
                // the first call that does not throw, even if that call returned null.
                var registrationAttempted = false
                var lastException: Exception? = null
                
                var attempt = 0
                while (attempt < 2 && !registrationAttempted) {
                    try {
                        Log.d(TAG, "Tentativo registrazione #$attempt")
                        // Each attempt gets 60 s; any exception, including a timeout or a server
                        // error, is retried once after a 3000 ms pause.
                        supabaseUid = withTimeout(60000L) {
                            RegisterSignUp(this@AuthViewModel, email, password, fullNome, location, telefono)()
                        }
                        registrationAttempted = true
                } catch (e: Exception) {
                    lastException = e
                    attempt++
                    if (attempt < 2) {
                        _uiState.update { it.copy(message = "Riprovo creazione... ($attempt)") }
                        delay(3000L)
                    }
                }
            }

            // A null uid ends the attempt with the last caught exception; if no attempt threw, a
            // generic exception is raised, and either way the catch below handles it.
            if (supabaseUid == null) {
                throw (lastException ?: Exception("Errore registrazione"))
            }

            Log.d(TAG, "Registrazione Supabase completata: $supabaseUid")
            // The email is stored only after sign-up succeeds, so loadSavedEmail prefills it the
            // next time the screen opens.
            settingsManager.saveEmail(email)
            createLocalProfile(supabaseUid, fullNome, telefono, location, onSuccess) // Passiamo telefono
            } catch (e: Throwable) {
                Log.e(TAG, "Register error details: ${e.javaClass.simpleName} - ${e.message}")
                
                // Matching runs on the lowercased message; for example "User already registered"
                // contains "already registered" and maps to "Email già registrata".
                val errorMsg = e.message?.lowercase() ?: ""
                val isAlreadyRegistered = errorMsg.contains("already registered") || 
                                         errorMsg.contains("user_already_exists") ||
                                         errorMsg.contains("email_exists") ||
                                         errorMsg.contains("email già registrata")

                // The first matching branch wins, so an already-registered message beats the
                // timeout and network checks.
                val friendlyMsg = when {
                    isAlreadyRegistered -> "Email già registrata"
                    // A timeout arrives here only when it was the last exception of the retry loop
                    // and was rethrown above.
                    e is TimeoutCancellationException -> "Tempo scaduto. Controlla la tua connessione 4G/5G."
                    e is UnknownHostException || errorMsg.contains("network") -> "Errore di rete. Verifica la connessione."
                    else -> "Errore: ${e.localizedMessage ?: "riprova più tardi"}"
                }
                _uiState.update { it.copy(isLoading = false, error = friendlyMsg, message = null) }

                // Se l'utente è già registrato, facciamo un tentativo di sincronizzazione locale in background
                if (isAlreadyRegistered) {
                    // The sync runs only when a user id is present; its failures are logged and
                    // never reach the UI state.
                    viewModelScope.launch {
                        try {
                            val uid = supabaseRepository.currentUserId
                            if (!uid.isNullOrEmpty()) {
                                Log.i(TAG, "Sincronizzazione background per account esistente...")
                                RegisterSyncAfter(this@AuthViewModel)()
                            }
                        } catch (ex: Exception) {
                            Log.e(TAG, "Sincronizzazione background fallita", ex)
                        }
                    }
                }
            }
        }
    }

    /**
     * Always yields a DetectedLocation. A missing fix or any exception gives a placeholder with
     * coordinates 0.0, and a fix that cannot be named keeps its real coordinates with error
     * labels. Geocoding runs on the IO dispatcher and is bridged to suspension with
     * suspendCoroutine, and each path resumes exactly once.
     */
    internal suspend fun detectLocation(): DetectedLocation {
        return try {
            val location = locationHelper.getCurrentLocation()
            if (location == null) {
                DetectedLocation("Località non trovata", "Sconosciuto", 0.0, 0.0)
            } else {
                withContext(Dispatchers.IO) {
                    suspendCoroutine { continuation ->
                        val geocoder = Geocoder(context, Locale.getDefault())
                        val listener = object : Geocoder.GeocodeListener {
                            override fun onGeocode(addresses: MutableList<Address>) {
                                val address = addresses.firstOrNull()
                                // The neighbourhood name falls back from subLocality to
                                // thoroughfare to locality; for example an address with only
                                // thoroughfare "Via Roma" gives quartiere "Via Roma".
                                val quartiere = address?.subLocality ?: address?.thoroughfare ?: address?.locality ?: "Località"
                                val city = address?.locality ?: "Sconosciuto"
                                continuation.resume(DetectedLocation(quartiere, city, location.latitude, location.longitude))
                            }
                            override fun onError(errorMessage: String?) {
                                continuation.resume(DetectedLocation("Errore rilevamento", "Errore geocoder", location.latitude, location.longitude))
                            }
                        }
                        // From API 33 the listener form answers through the callbacks; older
                        // versions use the blocking call, which is why this runs on IO, and the
                        // listener object is built but left unused.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            geocoder.getFromLocation(location.latitude, location.longitude, 1, listener)
                        } else {
                            @Suppress("DEPRECATION")
                            val addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
                            // At most one result is requested, so index 0 is the only address; a
                            // null or empty list resumes with the error labels.
                            if (!addresses.isNullOrEmpty()) {
                                val address = addresses[0]
                                val quartiere = address.subLocality ?: address.thoroughfare ?: address.locality ?: "Località"
                                val city = address.locality ?: "Sconosciuto"
                                continuation.resume(DetectedLocation(quartiere, city, location.latitude, location.longitude))
                            } else {
                                continuation.resume(DetectedLocation("Errore rilevamento", "Errore geocoder", location.latitude, location.longitude))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown inside the suspendCoroutine block, such as from the older blocking
            // geocoder call, also end up here.
            DetectedLocation("Errore rilevamento", "Sconosciuto", 0.0, 0.0)
        }
    }

    /**
     * Writes the local profile under the same id as the remote account, so local and remote
     * records share one key.
     */
    private suspend fun createLocalProfile(
        uid: String,
        nome: String,
        telefono: String,
        location: DetectedLocation,
        onSuccess: (Boolean) -> Unit
    ) {
        try {
            // A new profile starts with fixed values: 3 crediti, valutazione 5.0 and no
            // exchanges.
            val nuovoUtente = Utente(
                id = uid,
                nome = nome,
                coloreAvatar = "#FF2E7D5E",
                quartiere = location.quartiere,
                citta = location.city,
                crediti = 3,
                valutazione = 5.0f,
                totaleScambi = 0,
                latitudine = location.latitude,
                longitudine = location.longitude,
                telefono = telefono
            )
            // If this insert throws, the catch below clears isLoading and reports failure through
            // onSuccess(false).
            utenteRepository.insertUtente(nuovoUtente)
            // isLoading stays true after a successful insert, so the screen keeps its busy state
            // while the delayed step launched next takes over the callback.
            _uiState.update { it.copy(isLoading = true, message = "Registrazione completata! Controlla la tua email per confermare l'account (verifica anche nella cartella spam).") }
            
            viewModelScope.launch {
                CreateLocalProfileDelayed(this@AuthViewModel, onSuccess)()
            }
        } catch (e: Exception) {
            Log.e(TAG, "createLocalProfile error", e)
            _uiState.update { it.copy(isLoading = false) }
            onSuccess(false)
        }
    }

    /**
     * The offer fields are kept in the same state object as the credentials, and nothing in this
     * class reads them back.
     */
    fun onTitoloOffertaChange(newTitolo: String) = _uiState.update { it.copy(titoloOfferta = newTitolo) }
    fun onCategoriaOffertaChange(newCategoria: String) = _uiState.update { it.copy(categoriaOfferta = newCategoria) }
    fun onDescrizioneOffertaChange(newDescrizione: String) = _uiState.update { it.copy(descrizioneOfferta = newDescrizione) }
    fun onDisponibilitaSettimanaleChange(newDisponibilita: String) = _uiState.update { it.copy(disponibilitaSettimanale = newDisponibilita) }
}
