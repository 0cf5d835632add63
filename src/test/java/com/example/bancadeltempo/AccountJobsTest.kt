/*
 * Robolectric tests that drive MainActivity through onboarding, registration, sign-in, password
 * reset, email links and sign-out. Each test then checks the outcome on the test server, in the
 * local Room file, in SettingsManager and in the JVM preferences that hold the auth session. Each
 * test seeds the server and the settings before it calls launch, because the first screen is
 * chosen from that state. Steps that wait on a delay depend on passTime, since the main looper's
 * clock stays still until it is moved. sessionAlive asks the server directly whether a token is
 * still accepted.
 */
package com.example.bancadeltempo

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import io.github.jan.supabase.gotrue.auth
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.prefs.Preferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The start and the account jobs, each run from MainActivity through the UI. */
class AccountJobsTest : AppTest() {

    // supabase-kt 2.6 keeps the session under "sb-<host>-session"
    private val sessionKey = "sb-127-0-0-1:54321-session"

    // The main looper's clock is frozen: the view models' delays elapse only when it is moved on.
    private fun passTime(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * onActivity runs its block on the main thread and returns only after it has run, so the flag
     * is set before it is returned.
     */
    private fun finishing(): Boolean {
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        return finishing
    }

    /**
     * An explicit VIEW intent aimed at MainActivity, carrying the email link as its data URI, the
     * way a tapped link reaches the app.
     */
    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url), context, MainActivity::class.java)

    /**
     * True only when the auth user endpoint answers 200 for this bearer token; any other status,
     * such as after the token has been signed out, gives false.
     */
    private fun sessionAlive(token: String) = (URL("${server.url}/auth/v1/user").openConnection() as HttpURLConnection)
        .run { setRequestProperty("Authorization", "Bearer $token"); responseCode == 200 }

    @Test
    fun firstLaunchShowsOnboardingOnceThenAuth() {
        // With the clock held, the first frame is the spinner of the initial session check.
        compose.mainClock.autoAdvance = false
        launch()
        // The spinner has no text, so it is found by its indeterminate progress range.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        // Releasing the clock lets the session check finish and the onboarding pages appear.
        compose.mainClock.autoAdvance = true
        // Three pages move on with Avanti; the fourth shows Inizia instead.
        repeat(3) { waitForText("Avanti"); click("Avanti") }
        waitForText("Mettiti d'accordo in chat")
        click("Inizia")
        waitForText("Password dimenticata?")
        // Inizia must have stored the completed flag, read back through a fresh SettingsManager on
        // the same context.
        assertTrue(runBlocking { SettingsManager(context).isOnboardingCompleted.first() })

        scenario.close()
        // A second launch must skip onboarding: the auth form shows and the welcome text does not.
        launch()
        waitForText("Password dimenticata?")
        assertFalse(screenText().contains("Benvenuto"))
    }

    @Test
    fun registerCreatesAccountAtDetectedPosition() {
        completeOnboarding()
        // Grants fine location and enables GPS before launch, so the registration form can pick up
        // the simulated fix; 42.92 differs from the 42.93 that seeded users get, so the check
        // below proves the fix was used.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = shadowOf(context.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 42.92; longitude = 10.52; time = System.currentTimeMillis()
        })
        launch()
        waitForText("Non hai un account?")
        click("Non hai un account? Registrati")
        field("Nome").performTextInput("Anna")
        field("Cognome").performTextInput("Rossi")
        field("Email").performTextReplacement("anna@example.com")
        field("Password").performTextInput("segreta1")
        field("Conferma password").performTextInput("segreta1")
        field("Telefono").performTextInput("3331234567")
        click("Registrati")
        waitForText("Registrazione completata!")

        // single() also asserts that exactly one profile row exists.
        val profile = server.rows("profiles").single()
        val id = server.user("anna@example.com")!!.id
        assertEquals(id, profile.text("id"))
        assertEquals("Anna Rossi", profile.text("nome"))
        // Latitude is read back as the JSON primitive's content, so it is compared as the text
        // 42.92.
        assertEquals("42.92", profile.text("lat"))
        assertEquals("3331234567", profile.text("telefono"))
        // The same account must also be in the local table, read through a second Room handle on
        // the app's file.
        val utente = local { utenteDao().getUtenteById(id) }!!
        // Name and longitude are paired so that one assertion checks both; 10.52 is the simulated
        // fix's longitude.
        assertEquals("Anna Rossi" to 10.52, utente.nome to utente.longitudine)

        // After ten seconds the registration closes the activity.
        passTime(10)
        // finishing() turns true once the activity has called finish().
        compose.waitUntil(5_000) { finishing() }
    }

    @Test
    fun registerRefusesMismatchedPasswordsAndKnownEmail() {
        // The email is already registered, so once the passwords agree the server must refuse the
        // sign-up.
        seedUser("mario@example.com", "password1", "Mario")
        completeOnboarding()
        launch()
        waitForText("Non hai un account?")
        click("Non hai un account? Registrati")
        field("Nome").performTextInput("Mario")
        field("Email").performTextReplacement("mario@example.com")
        field("Password").performTextInput("abc123")
        // The confirmation differs by one character, so the mismatch message must appear.
        field("Conferma password").performTextInput("abc124")
        click("Registrati")
        waitForText("Le password non corrispondono")

        field("Conferma password").performTextReplacement("abc123")
        click("Registrati")
        // A retry notice comes first; the refusal shows only after three seconds of looper time
        // have passed.
        waitForText("Riprovo creazione")
        passTime(3)
        waitForText("Email già registrata")
        // Only the seeded profile remains, so the refused sign-up added no row.
        assertEquals(1, server.rows("profiles").size)
    }

    @Test
    fun signInPullsDataAndOpensHome() {
        seedUser("mario@example.com", "password1", "Mario")
        // The skill belongs to a second member, so it shows on the first member's home.
        val lucia = seedUser("lucia@example.com", "password2", "Lucia")
        server.insert("competenze", buildJsonObject {
            put("titolo", "Riparo biciclette"); put("descrizione", "Freni e catene"); put("categoria", "RIPARAZIONI")
            put("crediti_ora", 1); put("creato_da_nome", "Lucia"); put("creato_da_id", lucia); put("lat", 42.93); put("lon", 10.53)
        })
        completeOnboarding()
        launch()
        signIn("mario@example.com", "password1")
        waitForText("Riparo biciclette")

        // The session is lost without "Esci", as when it expires: the first-launch download is done, so a skill added
        // on the server meanwhile reaches home on the next sign-in only through the post-login sync.
        waitUntil(10_000) { !runBlocking { SettingsManager(context).isFirstLaunch().first() } }
        // Clears the session held by the activity's own client, so the next sign-in starts from an
        // empty session.
        scenario.onActivity { runBlocking { it.supabaseClient.auth.clearSession() } }
        server.insert("competenze", buildJsonObject {
            put("titolo", "Lezioni di chitarra"); put("descrizione", "Accordi base"); put("categoria", "RIPETIZIONI")
            put("crediti_ora", 2); put("creato_da_nome", "Lucia"); put("creato_da_id", lucia); put("lat", 42.93); put("lon", 10.53)
        })
        // The first-launch flag is already off at this point, so the second skill can come only
        // from the sync that runs after this sign-in.
        signIn("mario@example.com", "password1")
        waitForText("Lezioni di chitarra")

        // Signed in, a new launch opens straight on home.
        scenario.close()
        launch()
        // A relaunch shows home content, and the sign-in form's reset link is absent.
        waitForText("Riparo biciclette")
        assertFalse(screenText().contains("Password dimenticata?"))
    }

    @Test
    fun wrongPasswordShowsError() {
        seedUser("mario@example.com", "password1", "Mario")
        completeOnboarding()
        launch()
        waitForText("Password dimenticata?")
        field("Email").performTextReplacement("mario@example.com")
        field("Password").performTextInput("sbagliata")
        click("Accedi")
        // The server's own error text is shown on screen as it is.
        waitForText("Invalid login credentials")
        assertFalse(screenText().contains("Home"))
    }

    @Test
    fun passwordResetOnlyForRegisteredEmail() {
        seedUser("mario@example.com", "password1", "Mario")
        completeOnboarding()
        launch()
        waitForText("Password dimenticata?")
        click("Password dimenticata?")
        field("Email").performTextReplacement("nessuno@example.com")
        click("Invia email di ripristino")
        // The unknown email is stopped before any reset request, so the server's list stays empty.
        waitForText("Questa email non risulta registrata nel sistema.")
        assertTrue(server.recoverRequests.isEmpty())

        field("Email").performTextReplacement("mario@example.com")
        click("Invia email di ripristino")
        waitForText("Email di ripristino inviata!")
        // Exactly one reset request, for the registered address only.
        assertEquals(listOf("mario@example.com"), server.recoverRequests.map { it.email })
    }

    @Test
    fun recoveryLinkSetsNewPassword() {
        seedUser("mario@example.com", "vecchia1", "Mario")
        completeOnboarding()
        // Opens the app straight from a recovery link built by the server, with no sign-in first.
        launch(link(server.emailLink("mario@example.com", "recovery")))
        waitForText("Imposta una nuova password")
        // The link's session is imported in the background, as a user reads the form.
        waitUntil(10_000) { Preferences.userRoot().get(sessionKey, null) != null }
        field("Nuova password").performTextInput("abc")
        field("Conferma password").performTextInput("abc")
        click("Aggiorna password")
        // Both fields are equal but three characters long, so only the length rule can fail.
        waitForText("La password deve contenere almeno 6 caratteri")
        field("Nuova password").performTextReplacement("nuova123")
        field("Conferma password").performTextReplacement("nuova124")
        click("Aggiorna password")
        // Long enough this time but different by one character, so now the mismatch rule fails.
        waitForText("Le password non corrispondono")

        field("Conferma password").performTextReplacement("nuova123")
        click("Aggiorna password")
        waitForText("Password aggiornata con successo!")
        // The new password reached the server's record for that user.
        assertEquals("nuova123", server.user("mario@example.com")!!.password)
        // Two seconds later the recovery form closes.
        passTime(2)
        compose.waitUntil(5_000) { !screenText().contains("Imposta una nuova password") }
    }

    @Test
    fun signupLinkEndsSignedOutOnAuth() {
        seedUser("mario@example.com", "password1", "Mario")
        completeOnboarding()
        // A signup confirmation link carries its own access token in the URL.
        val link = server.emailLink("mario@example.com", "signup")
        launch(link(link))
        waitForText("Password dimenticata?")
        // The link's session has been signed out on the server, and the auth screen stays.
        val token = link.substringAfter("access_token=").substringBefore("&")
        waitUntil(10_000) { !sessionAlive(token) }
        compose.waitForIdle()
        // After idling, the auth form must still be there, so the link did not leave the user
        // signed in.
        assertTrue(screenText().contains("Password dimenticata?"))
    }

    @Test
    fun signOutFromProfileClearsEverything() {
        val id = seedUser("mario@example.com", "password1", "Mario")
        // A second member with 7 credits, who signs in after the first has signed out.
        seedUser("lucia@example.com", "password2", "Lucia", crediti = 7)
        launch()
        // Onboarding was not completed beforehand, so Salta skips it; after sign-out it must be
        // shown again.
        click("Salta")
        signIn("mario@example.com", "password1")
        waitForText("Ciao, Mario!")
        compose.onNode(hasClickAction() and hasText("Profilo")).performClick()
        // Scrolls the profile's list until Esci is composed and reachable.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Esci"))
        click("Esci")
        // Sign-out ends by finishing the activity; the long timeout leaves room for its server and
        // local clean-up.
        waitUntil(20_000) { finishing() }

        val settings = SettingsManager(context)
        // Every trace must be gone: the onboarding flag, the saved email, the local user row and
        // the stored session.
        assertFalse(runBlocking { settings.isOnboardingCompleted.first() })
        assertNull(runBlocking { settings.getSavedEmail().first() })
        assertNull(local { utenteDao().getUtenteById(id) })
        assertNull(Preferences.userRoot().get(sessionKey, null))

        // Another member signs in next and finds their own name and balance.
        scenario.close()
        // A fresh launch after sign-out starts again from onboarding.
        launch()
        click("Salta")
        signIn("lucia@example.com", "password2")
        waitForText("Ciao, Lucia!")
        waitForText("Saldo: 9 crediti") // 7 and the daily bonus
    }
}
