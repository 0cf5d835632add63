package com.example.bancadeltempo

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import com.example.bancadeltempo.standin.SupabaseStandIn
import java.util.prefs.Preferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        // supabase-kt keeps its session in the JVM's user preferences: each run starts signed out
        Preferences.userRoot().remove("session")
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

    fun waitForText(text: String, timeoutMillis: Long = 20_000) = compose.waitUntil(timeoutMillis) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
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
