package com.example.bancadeltempo

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.bancadeltempo.data.local.AppDatabase
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import com.example.bancadeltempo.standin.SupabaseStandIn
import java.util.prefs.Preferences
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Runs the app from MainActivity under Robolectric against the Supabase stand-in, started fresh for each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = SupabaseStandIn()

    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var scenario: ActivityScenario<MainActivity>

    val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startStandIn() {
        server.start()
        // supabase-kt keeps its session in the JVM's user preferences (key "sb-<host>-session"): each run starts signed out
        Preferences.userRoot().run { keys().filter { it.endsWith("-session") }.forEach(::remove) }
        runBlocking { SettingsManager(context).clearAllData() }
    }

    @After
    fun stopStandIn() {
        if (::scenario.isInitialized) scenario.close()
        server.stop()
    }

    fun launch(intent: Intent = Intent(context, MainActivity::class.java)) {
        scenario = ActivityScenario.launch(intent)
    }

    fun completeOnboarding() = runBlocking { SettingsManager(context).setOnboardingCompleted() }

    /** A confirmed account on the stand-in with its `profiles` row; returns the user id. */
    fun seedUser(email: String, password: String, nome: String, crediti: Int = 10, lat: Double = 42.93, lon: Double = 10.53): String {
        val id = server.createUser(email, password, buildJsonObject { put("nome", nome) })
        server.insert("profiles", buildJsonObject {
            put("id", id); put("email", email); put("nome", nome); put("crediti", crediti)
            put("luogo", "Piombino"); put("quartiere", "Centro"); put("lat", lat); put("lon", lon)
        })
        return id
    }

    /** Signs in through the auth screen, as a user does, and waits for home and for the end of the post-login sync. */
    fun signIn(email: String, password: String) {
        val syncs = syncsDone()
        waitForText("Password dimenticata?")
        compose.onNode(hasSetTextAction() and hasText("Email")).performTextReplacement(email)
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput(password)
        compose.onNode(hasClickAction() and hasText("Accedi")).performClick()
        waitForText("Home")
        // its wipe and reload of the skills, and its silent pull of the messages, would otherwise race the test's steps
        waitUntil(30_000) { syncsDone() > syncs }
    }

    private fun syncsDone() = ShadowLog.getLogsForTag("SyncRepository").count { it.msg == "Sincronizzazione completata con successo." }

    fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /** Clicks the control that shows [text], scrolling to it first when it sits in a scrolling container. */
    fun click(text: String) {
        waitForText(text)
        val node = compose.onNode(hasClickAction() and hasText(text))
        if (hasAnyAncestor(hasScrollAction()).matches(node.fetchSemanticsNode())) node.performScrollTo()
        node.performClick()
    }

    /** A second handle on the app's Room file, to read what the jobs stored locally. */
    fun <T> local(read: suspend AppDatabase.() -> T): T {
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "banca_del_tempo_db").build()
        return try { runBlocking { db.read() } } finally { db.close() }
    }

    fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content

    /** Waits for a condition off the screen, running the main looper between checks: the view models' coroutines go on there. */
    fun waitUntil(timeoutMillis: Long, condition: () -> Boolean) = compose.waitUntil(timeoutMillis) { compose.waitForIdle(); condition() }

    fun waitForText(text: String, timeoutMillis: Long = 20_000) = try {
        compose.waitUntil(timeoutMillis) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        throw AssertionError("'$text' not shown; the screen shows:\n" + screenText(), e)
    }

    /** The texts that the screen shows, top to bottom. */
    fun screenText(): String {
        val lines = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { lines += it.text }
            node.children.forEach(::walk)
        }
        walk(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return lines.joinToString("\n")
    }
}
