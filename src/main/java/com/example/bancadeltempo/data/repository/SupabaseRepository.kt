/*
 * Wraps one Supabase client and a settings store in a single injected gateway for auth, profiles,
 * skills, exchanges, messages, reviews, transactions and a word list. Reads query Postgrest tables
 * and decode rows into DTOs, and many of them turn failures into null, false or an empty list,
 * while most writes rethrow their errors. Message and exchange lists reach subscribers through two
 * replaying shared flows. Local writes refill these flows, and so do Realtime change listeners
 * that setupRealtimeChannels starts once a user is signed in. The signed-in user id from the auth
 * session scopes message reads and is stamped onto every outgoing message, and
 * checkAndRepairProfile recreates a missing profile row from auth metadata.
 */
package com.example.bancadeltempo.data.repository

import android.util.Log
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import com.example.bancadeltempo.data.remote.dto.CompetenzaDto
import com.example.bancadeltempo.data.remote.model.MessaggioDto
import com.example.bancadeltempo.data.remote.model.ProfileDto
import com.example.bancadeltempo.data.remote.model.RecensioneDto
import com.example.bancadeltempo.data.remote.model.ScambioDto
import com.example.bancadeltempo.data.remote.model.TransazioneDto
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.exceptions.SupabaseEncodingException
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.gotrue.providers.builtin.Email
import io.github.jan.supabase.gotrue.user.UserInfo
import io.github.jan.supabase.gotrue.user.UserSession
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.realtime.PostgresAction
import io.github.jan.supabase.realtime.RealtimeChannel
import io.github.jan.supabase.realtime.channel
import io.github.jan.supabase.realtime.postgresChangeFlow
import io.github.jan.supabase.realtime.realtime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means the shared flows, the Realtime job and channel, and the word cache are
 * shared by every class that injects this repository.
 */
@Singleton
class SupabaseRepository @Inject constructor(
    private val supabaseClient: SupabaseClient,
    private val settingsManager: SettingsManager
) {
    private val tag = "SupabaseRepository"
    /**
     * Has no parent job, so the Realtime work does not stop with any screen; its lifetime is
     * controlled only through realtimeJob.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    // Job per gestire il Realtime
    private var realtimeJob: Job? = null
    /**
     * Kept so that the next setupRealtimeChannels call can remove this channel before it creates a
     * new one with the same name.
     */
    private var realtimeChannel: RealtimeChannel? = null
    /**
     * Stays null until getBadWords gets a non-empty table, and a failed fetch also leaves it null,
     * so the next call tries again; once set, it is reused and never fetched again.
     */
    private var cachedBadWords: List<String>? = null

    // Flussi reattivi
    private val _messaggiFlow = MutableSharedFlow<List<MessaggioDto>>(replay = 1)
    /**
     * With replay = 1, a collector that subscribes late still gets the latest list at once, and
     * until the first emit it waits.
     */
    private val _scambiFlow = MutableSharedFlow<List<ScambioDto>>(replay = 1)

    /**
     * Every status other than Authenticated maps to null, and distinctUntilChanged drops repeated
     * emissions of the same id, for example when a session is refreshed for the same user.
     */
    val currentUserIdFlow: Flow<String?> = supabaseClient.auth.sessionStatus
        .map { status ->
            // Gestisce sia lo stato di successo che quello iniziale
            when (status) {
                is io.github.jan.supabase.gotrue.SessionStatus.Authenticated -> status.session.user?.id
                else -> null
            }
        }
        .distinctUntilChanged()

    /**
     * A snapshot taken from the client on each access, unlike currentUserIdFlow, which emits
     * changes over time.
     */
    val currentUserId: String?
        get() = supabaseClient.auth.currentUserOrNull()?.id

    val currentSession: UserSession?
        get() = supabaseClient.auth.currentSessionOrNull()

    val lastSignInAt: Instant?
        get() = supabaseClient.auth.currentUserOrNull()?.lastSignInAt

    suspend fun checkAndRepairProfile(id: String) {
        try {
            // Fetched here rather than through getProfile, which also returns null when the fetch
            // fails: a network or decoding error goes to the catch below, and only a missing profile
            // is recreated.
            val profile = supabaseClient.from("profiles").select { filter { eq("id", id) } }.decodeList<ProfileDto>().firstOrNull()
            if (profile == null) {
                Log.w(tag, "Profilo mancante per $id su Supabase, avvio riparazione...")

                // Recupera i metadati dall'utente Auth
                val user = supabaseClient.auth.currentUserOrNull()
                // Metadata values are JSON elements, and toString keeps the quotes around a
                // string, so removeSurrounding strips them; missing metadata falls back to
                // "Utente" for the name and to an empty place.
                val nome = user?.userMetadata?.get("nome")?.toString()?.removeSurrounding("\"") ?: "Utente"
                val luogo = user?.userMetadata?.get("luogo")?.toString()?.removeSurrounding("\"") ?: ""

                val recoveredProfile = ProfileDto(
                    id = id,
                    email = user?.email,
                    nome = nome,
                    crediti = 3,
                    luogo = luogo
                )
                // upsertProfile rethrows, so a failed write is logged by the catch below and does
                // not reach the caller.
                upsertProfile(recoveredProfile)
            }
        } catch (e: Exception) {
            Log.e(tag, "Errore riparazione profilo: ${e.message}")
        }
    }

    fun setupRealtimeChannels() {
        // Without a signed-in user nothing is set up, so this has to be called again after
        // sign-in.
        if (currentUserId == null) return
        // Cancelling the previous job also stops the collectors launched inside it, and the
        // previous channel is removed before a new one is made, so calling this again does not
        // stack duplicate listeners or subscriptions.
        realtimeJob?.cancel()
        realtimeJob = scope.launch {
            try {
                realtimeChannel?.let { supabaseClient.realtime.removeChannel(it) }
                val channel = supabaseClient.realtime.channel("updates")
                realtimeChannel = channel
                // Any change on the messaggi table triggers a full refetch through getMessaggi
                // instead of applying the change payload, and launchIn(this) ties each listener to
                // realtimeJob.
                channel.postgresChangeFlow<PostgresAction>("public") {
                    this.table = "messaggi"
                }.onEach { getMessaggi().let { m -> _messaggiFlow.emit(m) } }.launchIn(this)
                channel.postgresChangeFlow<PostgresAction>("public") {
                    this.table = "scambio"
                }.onEach { getScambi().let { s -> _scambiFlow.emit(s) } }.launchIn(this)
                channel.subscribe()
                // Both lists are loaded once after subscribing, so subscribers get data even
                // before any change arrives.
                refreshMessaggi()
                refreshScambi()
            } catch (e: Exception) { Log.e(tag, "Errore subscribe Realtime: ${e.message}") }
        }
    }

    /**
     * The getters return an empty list on failure, so a failed refresh emits an empty list that
     * replaces the last one replayed.
     */
    suspend fun refreshMessaggi() = getMessaggi().let { _messaggiFlow.emit(it) }
    suspend fun refreshScambi() = getScambi().let { _scambiFlow.emit(it) }
    /**
     * Any exception from fetching the current user gives null.
     */
    suspend fun refreshUser(): UserInfo? = try { supabaseClient.auth.retrieveUserForCurrentSession() } catch(e: Exception) { null }

    suspend fun getMessaggi(): List<MessaggioDto> {
        // When signed out, returns an empty list without sending a request.
        val myId = currentUserId ?: return emptyList()
        return try {
            supabaseClient.from("messaggi").select {
                // The or filter keeps messages the user sent or received, and sortedBy orders them
                // oldest first by timestamp.
                filter { or { eq("mittente_id", myId); eq("destinatario_id", myId) } }
            }.decodeList<MessaggioDto>().sortedBy { it.timestamp }
        } catch (t: Throwable) {
            Log.e(tag, "Errore fetch messaggi: ${t.message}")
            emptyList()
        }
    }

    suspend fun insertMessaggio(messaggio: MessaggioDto) {
        val myId = currentUserId ?: return
        val destinatario = messaggio.destinatarioId?.trim()
        // A missing, blank or literal "null" recipient makes the call return silently, with no
        // insert and no error.
        if (destinatario.isNullOrBlank() || destinatario == "null") return
        // When no id is given, a random UUID is used, so the row id is known before the insert.
        val msgId = if (messaggio.id.isNullOrBlank()) UUID.randomUUID().toString() else messaggio.id
        // A blank or literal "null" exchange id is stored as a real null, so the message is not
        // linked to any exchange.
        val scambioId = if (messaggio.scambioId.isNullOrBlank() || messaggio.scambioId == "null") null else messaggio.scambioId
        // The sender is always overwritten with the current user, and a missing timestamp becomes
        // the current epoch milliseconds.
        val finalMsg = messaggio.copy(id = msgId, scambioId = scambioId, mittenteId = myId, destinatarioId = destinatario, timestamp = messaggio.timestamp ?: System.currentTimeMillis())
        try {
            supabaseClient.from("messaggi").insert(finalMsg)
            refreshMessaggi()
        } catch (t: Throwable) {
            // A foreign-key violation is treated as a sign that the sender's profile row is
            // missing. The profile is repaired, but the message is not retried, and the error
            // still reaches the caller.
            if (t.message?.contains("violates foreign key constraint") == true) {
                checkAndRepairProfile(myId)
            }
            throw t
        }
    }

    /**
     * Read-only views of the shared flows; each collector first gets the last list and then every
     * later refresh.
     */
    fun ascoltaTuttiIMessaggi(): Flow<List<MessaggioDto>> = _messaggiFlow.asSharedFlow()
    fun ascoltaScambi(): Flow<List<ScambioDto>> = _scambiFlow.asSharedFlow()

    /**
     * Null means either that no row exists or that the request failed, and callers cannot tell
     * which.
     */
    suspend fun getProfile(id: String): ProfileDto? = try {
        supabaseClient.from("profiles").select { filter { eq("id", id) } }.decodeList<ProfileDto>().firstOrNull()
    } catch (t: Throwable) { null }

    suspend fun upsertProfile(profile: ProfileDto) {
        try {
            Log.d(tag, "Tentativo upsertProfile per ${profile.id}. Dati: $profile")
            supabaseClient.from("profiles").upsert(profile)
            Log.i(tag, "Profilo aggiornato con successo su Supabase per: ${profile.id}")
        } catch (t: Throwable) {
            Log.e(tag, "ERRORE CRITICO upsertProfile per ${profile.id}: ${t.message}")
            throw t
        }
    }

    /**
     * Unlike getProfile, this logs a failure and rethrows it to the caller.
     */
    suspend fun getProfiles(): List<ProfileDto> = try {
        supabaseClient.from("profiles").select().decodeList<ProfileDto>()
    } catch (t: Throwable) { Log.e(tag, "Errore fetch profili: ${t.message}"); throw t }

    suspend fun getScambio(id: String): ScambioDto? = try {
        // Exchanges are looked up by the scambio_id column, not by id.
        supabaseClient.from("scambio").select { filter { eq("scambio_id", id) } }.decodeList<ScambioDto>().firstOrNull()
    } catch (t: Throwable) { null }

    /**
     * Fetches every exchange row, with no filter on the user; a failure gives an empty list.
     */
    suspend fun getScambi(): List<ScambioDto> = try {
        supabaseClient.from("scambio").select().decodeList<ScambioDto>()
    } catch (t: Throwable) { emptyList() }

    suspend fun upsertScambio(scambio: ScambioDto) {
        // As in upsertProfile, errors are logged and rethrown to the caller.
        try { supabaseClient.from("scambio").upsert(scambio); refreshScambi() }
        catch (t: Throwable) { Log.e(tag, "Errore upsertScambio: ${t.message}"); throw t }
    }

    suspend fun sendPasswordResetEmail(email: String) {
        try {
            supabaseClient.auth.resetPasswordForEmail(
                email = email,
                redirectUrl = "bancadeltempo://login-callback"
            )
            Log.d(tag, "Richiesta reset password inviata per: $email")
        } catch (t: Throwable) {
            Log.e(tag, "Errore durante invio email reset: ${t.message}")
            throw t
        }
    }

    /**
     * Nothing is caught here, so any failure from updateUser propagates, not only the declared
     * exception.
     */
    @Throws(SupabaseEncodingException::class)
    suspend fun updatePassword(newPassword: String) {
        supabaseClient.auth.updateUser {
            password = newPassword
        }
    }

    suspend fun signIn(email: String, password: String) {
        supabaseClient.auth.signInWith(Email) {
            this.email = email
            this.password = password
        }
        // Salviamo l'email dopo il successo del login
        settingsManager.saveEmail(email)
    }

    suspend fun signOut() {
        try {
            supabaseClient.auth.signOut()
            settingsManager.clearSavedEmail()
        } catch (e: Exception) {
            // On failure the error is logged and swallowed, and clearSavedEmail is skipped, so the
            // saved email stays.
            Log.e(tag, "Errore durante il signOut: ${e.message}")
        }
    }

    suspend fun isEmailRegistered(email: String): Boolean {
        return try {
            // Checks the profiles table, not auth. A failed query returns false, so signUp goes
            // on.
            val profiles = supabaseClient.from("profiles")
                .select { filter { eq("email", email) } }
                .decodeList<ProfileDto>()
            profiles.isNotEmpty()
        } catch (t: Throwable) {
            false
        }
    }

    suspend fun signUp(email: String, password: String, nome: String, luogo: String, quartiere: String? = null, lat: Double? = null, lon: Double? = null, telefono: String? = null): String {
        // Throws before any auth call when a profile with this email already exists.
        if (isEmailRegistered(email)) throw Exception("user_already_exists")
        val res = supabaseClient.auth.signUpWith(Email) {
            this.email = email
            this.password = password
            // Stores nome and luogo in the auth user's metadata, which checkAndRepairProfile reads
            // back if the profile row goes missing.
            data = buildJsonObject {
                put("nome", nome)
                put("luogo", luogo)
            }
        }
        // Falls back to the client's current user when signUpWith gives no user, and throws if
        // neither has an id.
        val userId = res?.id ?: supabaseClient.auth.currentUserOrNull()?.id ?: throw Exception("ID non trovato")
        // If this upsert throws, the auth user already exists without a profile row; the exception
        // reaches the caller, and checkAndRepairProfile can create the row later.
        upsertProfile(ProfileDto(id = userId, email = email, nome = nome, crediti = 3, luogo = luogo, lat = lat, lon = lon, quartiere = quartiere, telefono = telefono))
        return userId
    }

    suspend fun getCompetenze(): List<CompetenzaDto> = try {
        supabaseClient.from("competenze").select().decodeList<CompetenzaDto>()
    } catch (t: Throwable) { Log.e(tag, "Errore fetch competenze: ${t.message}"); throw t }

    /**
     * Failures give an empty list, so callers see "no reviews" and "fetch failed" the same way.
     */
    suspend fun getRecensioniByCompetenza(competenzaId: String): List<RecensioneDto> {
        return try {
            supabaseClient.from("recensioni").select {
                filter { eq("competenza_id", competenzaId) }
            }.decodeList<RecensioneDto>()
        } catch (t: Throwable) {
            Log.e(tag, "Errore fetch recensioni: ${t.message}")
            emptyList()
        }
    }

    suspend fun hasUserReviewedScambio(scambioId: String): Boolean {
        return try {
            val reviews = supabaseClient.from("recensioni").select {
                // Matches reviews for this exchange written by the current user; any failure
                // returns false.
                filter { eq("scambio_id", scambioId); eq("autore_id", currentUserId ?: "") }
            }.decodeList<RecensioneDto>()
            reviews.isNotEmpty()
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Errors in both inserts are logged and rethrown, so callers can tell that the insert failed.
     */
    suspend fun insertCompetenza(competenza: CompetenzaDto) { try { supabaseClient.from("competenze").insert(competenza) } catch (t: Throwable) { Log.e(tag, "Errore inserimento competenza: ${t.message}"); throw t } }
    suspend fun insertTransazione(transazione: TransazioneDto) { try { supabaseClient.from("transazioni").insert(transazione) } catch (t: Throwable) { Log.e(tag, "Errore inserimento transazione: ${t.message}"); throw t } }
    suspend fun insertRecensione(recensione: RecensioneDto) {
        try {
            supabaseClient.from("recensioni").insert(recensione)
        } catch (t: Throwable) {
            Log.e(tag, "Errore inserimento recensione: ${t.message}")
            throw t
        }
    }

    /**
     * Scarica la lista di parole dalla prima riga della tabella, usando il valore testuale più lungo
     * indipendentemente dal nome della colonna, e la mette in cache.
     */
    suspend fun getBadWords(): List<String> {
        // Once loaded, the cached list is returned without a request.
        cachedBadWords?.let { return it }

        return try {
            val results = supabaseClient.from("bad_words")
                .select()
                .decodeList<JsonObject>()

            // An empty table returns an empty list without caching it.
            if (results.isEmpty()) return emptyList()

            // Prendiamo il valore più lungo tra quelli disponibili (la lista "principale")
            val rawContent = results.first().values
                .mapNotNull { it as? JsonPrimitive }
                .mapNotNull { if (it.isString) it.content else null }
                .maxByOrNull { it.length } ?: ""

            // Splits on runs of commas, semicolons or whitespace, lowercases each piece and drops
            // those of two characters or fewer; for example, "Foo, ab;Barx  baz" becomes foo, barx
            // and baz.
            val wordList = rawContent.split(Regex("[,;\\s]+"))
                .map { it.trim().lowercase() }
                .filter { it.isNotBlank() && it.length > 2 }

            Log.d(tag, "Bad words caricate e splittate: ${wordList.size} parole trovate.")
            // Cached only after a successful split, so later calls skip the network.
            cachedBadWords = wordList
            wordList
        } catch (t: Throwable) {
            Log.e(tag, "Errore fetch/split bad words: ${t.message}")
            emptyList()
        }
    }

    suspend fun deleteCompetenza(id: String) {
        try {
            // Deletes only the row whose id matches. Errors are logged and rethrown, so callers
            // can tell when the delete failed.
            supabaseClient.from("competenze").delete { filter { eq("id", id) } }
        } catch (t: Throwable) {
            Log.e(tag, "Errore delete competenza su Supabase: ${t.message}")
            throw t
        }
    }
}
