/*
 * Robolectric tests, each signed in through startAs, for the chat list, a direct chat and the map
 * screen. Messages and skills are written straight into the test server's tables, and the tests
 * then wait for the app's sync to bring them onto the screen. message stamps each row a given
 * number of minutes in the past, so the tests control which one counts as latest. isBold reads the
 * font weight from the laid-out text, which is how unread rows are told apart. tab finds bottom
 * bar tabs by their semantic role.
 */
package com.example.bancadeltempo

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The chat list, the direct chat and the map, as a signed-in user. */
class ChatMapJobsTest : AppTest() {
    /**
     * Matches nodes whose role is Tab, so a tab label is told apart from other text with the same
     * word.
     */
    private val tab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    private fun startAs(email: String, password: String) {
        completeOnboarding()
        launch()
        signIn(email, password)
    }

    /**
     * minutesAgo = 20 sets the timestamp 1,200,000 ms before now.
     */
    private fun message(from: String, to: String, testo: String, minutesAgo: Int, scambioId: String? = null) =
        server.insert("messaggi", buildJsonObject {
            // A null scambioId is written as JSON null, the form of a direct message; a non-null
            // one ties the message to an exchange.
            put("scambio_id", scambioId?.let(::JsonPrimitive) ?: JsonNull)
            put("mittente_id", from); put("destinatario_id", to); put("testo", testo)
            // letto is false, so every inserted message starts unread.
            put("timestamp", System.currentTimeMillis() - minutesAgo * 60_000L); put("letto", false)
        })

    private fun openChatTab() = compose.onNode(tab and hasText("Chat")).performClick()

    private fun isBold(text: String): Boolean {
        val layout = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the layout of the text node carrying that label.
        compose.onNode(hasText(text), useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        // single() requires exactly one layout; the weight checked is the one in that layout's
        // style.
        return layout.single().layoutInput.style.fontWeight == FontWeight.Bold
    }

    /**
     * Waits until no node contains the text, even as part of a longer string.
     */
    private fun waitUntilGone(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

    @Test
    fun chatListShowsOneRowPerPartnerAndOpensItsChat() {
        val me = seedUser("anna@example.com", "segreta1", "Anna")
        val bruno = seedUser("bruno@example.com", "segreta2", "Bruno")
        val carla = seedUser("carla@example.com", "segreta3", "Carla")
        startAs("anna@example.com", "segreta1")
        openChatTab()
        // The list is empty first, so any rows that appear later can only come from the sync.
        waitForText("Nessuna conversazione")

        // Messages that reach the server later arrive through the sync's polling
        message(bruno, me, "Ciao Anna", minutesAgo = 30)
        message(bruno, me, "Ci vediamo domani?", minutesAgo = 20)
        // Sent by the signed-in member to a third member, inside an exchange.
        message(me, carla, "Porto io gli attrezzi", minutesAgo = 10, scambioId = "s1")
        waitForText("Ci vediamo domani?")
        // The member's own last message shows with a Tu: prefix.
        waitForText("Tu: Porto io gli attrezzi")
        val text = screenText()
        // One row per partner: of the two messages from the same partner, only the newer one is
        // shown.
        assertFalse(text, text.contains("Ciao Anna"))
        assertTrue("Bruno's row is marked unread", isBold("Bruno"))
        assertFalse("Carla's row has nothing unread", isBold("Carla"))

        compose.onNode(hasClickAction() and hasText("Carla")).performClick()
        // This partner's only message has an exchange id, so tapping the row opens the exchange
        // chat.
        waitForText("Chat Scambio")
        compose.onNode(hasContentDescription("Indietro")).performClick()
        compose.onNode(hasClickAction() and hasText("Bruno")).performClick()
        waitForText("Ciao Anna")
        // The direct partner's chat does not show the exchange title.
        assertFalse(screenText().contains("Chat Scambio"))
    }

    @Test
    fun directChatSendsReceivesAndMarksRead() {
        val me = seedUser("anna@example.com", "segreta1", "Anna")
        val bruno = seedUser("bruno@example.com", "segreta2", "Bruno")
        message(bruno, me, "Hai tempo sabato?", minutesAgo = 5)
        startAs("anna@example.com", "segreta1")
        openChatTab()
        waitForText("Hai tempo sabato?")
        compose.onNode(hasClickAction() and hasText("Bruno")).performClick()
        compose.waitForIdle() // the list has left
        // Waits again because the same text first matched the list row, not the open chat.
        waitForText("Hai tempo sabato?")

        compose.onNode(hasSetTextAction()).performTextInput("Sì, al mattino")
        compose.onNode(hasContentDescription("Invia")).performClick()
        waitForText("Sì, al mattino")
        // The send reaches the server asynchronously, so the row is polled for before it is read.
        waitUntil(10_000) { server.rows("messaggi").any { it["testo"] == JsonPrimitive("Sì, al mattino") } }
        val sent = server.rows("messaggi").single { it["testo"] == JsonPrimitive("Sì, al mattino") }
        assertEquals(JsonPrimitive(me), sent["mittente_id"])
        assertEquals(JsonPrimitive(bruno), sent["destinatario_id"])
        // A missing scambio_id key counts as JSON null too, since a direct message has no
        // exchange.
        assertEquals(JsonNull, sent["scambio_id"] ?: JsonNull)

        // Bruno's answer reaches the open chat through the sync
        message(bruno, me, "Perfetto, a sabato", minutesAgo = 0)
        // A longer wait, because the reply arrives only on a later sync poll.
        waitForText("Perfetto, a sabato", timeoutMillis = 30_000)

        // Back on the list: the last message is the answer, and the open chat has marked it read
        compose.onNode(hasContentDescription("Indietro")).performClick()
        waitForText("Perfetto, a sabato")
        // The open chat marked the reply read, so the row stops being bold once the list catches
        // up.
        compose.waitUntil(10_000) { !isBold("Bruno") }
    }

    @Test
    fun mapShowsOneMarkerPerSkillAndItsPreviewCard() {
        seedUser("anna@example.com", "segreta1", "Anna")
        val bruno = seedUser("bruno@example.com", "segreta2", "Bruno")
        // Titles paired with their hourly credits, used to insert the skills and later to find the
        // preview card's price.
        val skills = listOf("Lezioni di yoga" to 2, "Corso di ceramica" to 3)
        skills.forEach { (titolo, crediti) ->
            server.insert("competenze", buildJsonObject {
                put("titolo", titolo); put("descrizione", "Con $titolo"); put("categoria", "RIPARAZIONI"); put("crediti_ora", crediti)
                put("creato_da_nome", "Bruno"); put("creato_da_id", bruno); put("lat", 42.93); put("lon", 10.53)
            })
        }
        startAs("anna@example.com", "segreta1")
        skills.forEach { waitForText(it.first) }
        // The second tab, picked by index, opens the map.
        compose.onAllNodes(tab)[1].performClick()
        // Offri una competenza belongs to the screen being left, so its absence shows the map has
        // replaced it.
        waitUntilGone("Offri una competenza")
        skills.forEach { waitForText(it.first) }

        val (titolo, crediti) = skills.last()
        compose.onNode(hasClickAction() and hasText(titolo)).performClick()
        // Tapping a marker opens its card with the price; for the last skill that is 3
        // crediti/ora.
        waitForText("$crediti crediti/ora")
        // the close button: the card's only clickable without a text
        compose.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and hasAnySibling(hasText(titolo)))
            .performClick()
        // The card is closed once no price text remains.
        waitUntilGone("crediti/ora")

        compose.onNode(hasClickAction() and hasText(titolo)).performClick()
        // Vedi on the reopened card opens the skill's detail, which shows its description.
        compose.onNode(hasClickAction() and hasText("Vedi")).performClick()
        waitForText("Con $titolo")
        assertTrue(screenText().contains(titolo))
    }
}
