/*
 * Drives the app's profile and skill screens end to end with Compose test actions against the test
 * server behind the inherited server field, then checks each outcome on both sides: the server's
 * rows through server.rows and the local Room database through DAO calls inside local { ... }.
 * Each test first seeds users, skills or exchanges straight into the server, then startSignedIn
 * completes onboarding, launches the activity and signs in, in that order. Expected balances
 * include the 2 credits that sign-in adds as a daily bonus, so a user seeded with 10 credits shows
 * 12, unless the profile's data_ultimo_bonus is already today. The private helpers wrap node
 * lookups and waits shared by the tests.
 */
package com.example.bancadeltempo

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Offering a skill, the profile, removing a skill, editing the profile, the credit history and info. */
class ProfileJobsTest : AppTest() {

    @Test
    fun offerSkillChecksFieldsAndBadWordsThenPublishesWithPrize() {
        // Seeded with 10 credits: the sign-in bonus of 2 gives the 12 awaited below, and the
        // publish prize of 3 later brings it to 15.
        val id = seedUser("ada@example.com", "segreta1", "Ada", crediti = 10)
        // The bad_words row holds a comma-separated list; the description typed below contains its
        // first word, so the first complete attempt must be refused.
        server.insert("bad_words", buildJsonObject { put("parole", "schifezza, porcheria") })
        startSignedIn("ada@example.com")
        waitForText("Saldo: 12 crediti") // daily bonus
        click("Offri una competenza")

        click("Pubblica offerta")
        waitForText("Seleziona almeno un giorno")
        assertEquals(2, count("Campo obbligatorio"))
        // The category dropdown is found by its current value; picking ALTRO adds the free-text
        // category field, so the next attempt reports a third required-field error.
        compose.onNode(hasText("RIPARAZIONI")).performClick()
        click("ALTRO")
        click("Pubblica offerta")
        waitForText("Specifica la categoria")
        assertEquals(3, count("Campo obbligatorio"))

        field("Titolo della competenza").performTextReplacement("Lezioni di chitarra")
        field("Specifica la categoria").performTextReplacement("Musica")
        field("Descrizione").performTextReplacement("Accordi e ritmo, niente schifezza")
        click("Mer")
        click("Sab")
        click("Pubblica offerta")
        waitForText("Contenuto non appropriato rilevato")
        assertTrue(server.rows("competenze").isEmpty())
        waitGone("Contenuto non appropriato rilevato") // the snackbar covers the button

        field("Descrizione").performTextReplacement("Accordi e ritmo per principianti")
        // the server unreachable: the offer is not published and the screen says so
        server.stop()
        click("Pubblica offerta")
        waitForText("Errore durante la pubblicazione")
        // The retry below publishes with the same signed-in session, so stopping and restarting
        // the server must not lose its users or sessions.
        server.start()
        waitGone("Errore durante la pubblicazione")
        click("Pubblica offerta")
        waitForText("Ciao") // onSuccess pops back to home
        waitForText("Saldo: 15 crediti")

        // single() also proves that the refused attempt and the failed attempt left no row behind.
        val row = server.rows("competenze").single()
        // The days arrive as one comma-joined string of weekday names, MERCOLEDI,SABATO for the
        // Mer and Sab chips picked above.
        assertEquals(listOf("Lezioni di chitarra", "ALTRO", "Musica", id, "MERCOLEDI,SABATO"),
            listOf("titolo", "categoria", "nome_categoria_altro", "creato_da_id", "giorni_disponibile").map { row.text(it) })
        assertEquals("15", profile(id).text("crediti"))
        assertTrue(server.rows("transazioni").any { it.text("importo") == "3" && it.text("descrizione") == "Premio nuova competenza: Lezioni di chitarra" })
        // The same record must also reach Room, looked up by the id that the server row carries.
        local {
            val stored = competenzaDao().getCompetenzaById(row.text("id")!!)!!
            assertEquals("Musica" to "MERCOLEDI,SABATO", stored.nomeCategoriaAltro to stored.giorniDisponibile)
            assertTrue(transazioneDao().observeTransazioniUtente(id).first().any { it.importo == 3 })
        }
    }

    @Test
    fun profileShowsCardSkillsAndCompletedExchanges() {
        val id = seedUser("ada@example.com", "segreta1", "Ada", crediti = 10)
        val bruno = seedUser("bruno@example.com", "segreta2", "Bruno")
        seedSkill("c-ada", id, "Riparazione bici", "Forature e freni sistemati in giornata")
        server.insert("scambio", buildJsonObject {
            put("scambio_id", "s1"); put("competenza_id", "c-ada"); put("richiedente_id", bruno); put("fornitore_id", id)
            put("totale_crediti", 4); put("stato", "COMPLETATO"); put("timestamp", 1772712000000) // 05/03/2026
        })
        startSignedIn("ada@example.com")
        click("Profilo")

        // The completed exchange is listed with the other party's name and its date; the
        // exact-text count then shows its 4-credit total once.
        waitForText("con Bruno · 05/03/2026")
        assertEquals(1, count("4 crediti"))
        listOf("Ada", "Centro, Piombino", "★ 5.0", "Riparazione bici", "10 crediti/ora").forEach(::waitForText)
        // the balance moves while the bonus and the exchange's credit land: the card follows the stored one
        compose.waitUntil(20_000) { count("Saldo: ${local { utenteDao().getUtenteById(id)!!.crediti }} crediti") == 1 }

        click("Vedi storico crediti")
        waitForText("Saldo attuale")
        // Back goes through the activity's dispatcher, returning from the history to the profile,
        // where the skill card is then opened.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        click("Riparazione bici")
        waitForText("Forature e freni sistemati in giornata")
    }

    @Test
    fun removingASkillCostsThreeCredits() {
        // 5 credits plus the 2-credit bonus gives 7; removal costs 3, leaving 4.
        val id = seedUser("ada@example.com", "segreta1", "Ada", crediti = 5)
        seedSkill("c-ada", id, "Riparazione bici", "Forature e freni")
        startSignedIn("ada@example.com")
        waitForText("Saldo: 7 crediti")
        click("Profilo")
        waitForText("Riparazione bici")

        // The charge and the deletion show on screen at once; the server's balance and transaction
        // row are then awaited by polling, up to 10 seconds each.
        compose.onNode(hasContentDescription("Rimuovi competenza")).performClick()
        waitForText("Saldo: 4 crediti")
        waitForText("Nessuna competenza trovata")
        assertTrue(server.rows("competenze").isEmpty())
        waitUntil(10_000) { profile(id).text("crediti") == "4" } // pushed after the local charge
        waitUntil(10_000) {
            server.rows("transazioni").any { it.text("importo") == "-3" && it.text("descrizione") == "Rimozione competenza: Riparazione bici" }
        }
        local {
            assertNull(competenzaDao().getCompetenzaById("c-ada"))
            assertTrue(transazioneDao().observeTransazioniUtente(id).first().any { it.importo == -3 })
        }
    }

    @Test
    fun removingASkillNeedsThreeCredits() {
        // 0 plus the bonus gives 2, one short of the 3 that removal needs.
        val id = seedUser("ada@example.com", "segreta1", "Ada", crediti = 0)
        seedSkill("c-ada", id, "Riparazione bici", "Forature e freni")
        startSignedIn("ada@example.com")
        waitForText("Saldo: 2 crediti")
        click("Profilo")
        waitForText("Riparazione bici")

        compose.onNode(hasContentDescription("Rimuovi competenza")).performClick()
        waitForText("Crediti insufficienti per rimuovere la competenza (minimo 3 richiesti)")
        // Dismissing the dialog must leave the skill listed on screen, in the server table and in
        // Room alike.
        click("OK")
        waitForText("Riparazione bici")
        assertEquals(1, server.rows("competenze").size)
        local { assertEquals("Riparazione bici", competenzaDao().getCompetenzaById("c-ada")!!.titolo) }
    }

    @Test
    fun editProfileChecksFieldsSavesAndAsksBeforeDiscarding() {
        val id = seedUser("ada@example.com", "segreta1", "Ada")
        startSignedIn("ada@example.com")
        click("Profilo")
        click("Modifica profilo")
        waitForText("Salva modifiche")

        field("Nome").performTextClearance()
        field("Città").performTextClearance()
        click("Salva modifiche")
        waitForText("Nome obbligatorio")
        waitForText("Città obbligatoria")

        field("Nome").performTextReplacement("Adele")
        field("Quartiere").performTextReplacement("Venezia")
        field("Città").performTextReplacement("Livorno")
        // Index 2 is the third clickable unlabelled node inside the dialog, in semantics-tree
        // order; the Room check below ties it to the stored colour #FF1565C0.
        colourSwatches()[2].performClick()
        click("Salva modifiche")
        waitForText("Venezia, Livorno")
        waitForText("Adele")
        // pushed after the local save that the profile beneath the form already shows
        waitUntil(10_000) { listOf("nome", "quartiere", "luogo").map { profile(id).text(it) } == listOf("Adele", "Venezia", "Livorno") }
        local { assertEquals("#FF1565C0", utenteDao().getUtenteById(id)!!.coloreAvatar) }

        // Second visit: an edit followed by Annulla must ask for confirmation, and Esci discards
        // the edit on the server and in Room.
        click("Modifica profilo")
        waitForText("Salva modifiche")
        field("Nome").performTextReplacement("Ada B")
        click("Annulla")
        waitForText("Modifiche non salvate")
        // Matching only inside the dialog keeps a node with the same text outside it from being
        // clicked.
        compose.onNode(hasText("Esci") and hasAnyAncestor(isDialog())).performClick()
        waitGone("Salva modifiche")
        assertEquals("Adele", profile(id).text("nome"))
        local { assertEquals("Adele", utenteDao().getUtenteById(id)!!.nome) }
    }

    @Test
    fun creditHistoryShowsBalanceAndSignedTransactionsNewestFirst() {
        // 10 plus the 2-credit bonus gives 12, and the removal's 3 leaves 9, so the history holds
        // both a +2 bonus entry and a -3 removal entry.
        val id = seedUser("ada@example.com", "segreta1", "Ada", crediti = 10)
        seedSkill("c-ada", id, "Riparazione bici", "Forature e freni")
        startSignedIn("ada@example.com")
        waitForText("Saldo: 12 crediti")
        click("Profilo")
        waitForText("Riparazione bici")
        compose.onNode(hasContentDescription("Rimuovi competenza")).performClick()
        waitForText("Saldo: 9 crediti")
        click("Vedi storico crediti")

        waitForText("Saldo attuale")
        waitForText("Rimozione competenza: Riparazione bici")
        // screenText is also the assertion message, so a failure prints what the screen held; the
        // balance must follow its label directly on the next line.
        assertTrue(screenText(), screenText().contains("Saldo attuale\n9\n"))
        // The bonus description embeds today's date as dd/MM/yyyy, formatted here the same way so
        // the text matches.
        val today = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(Date())
        // Each entry is one node carrying both its description and its signed amount;
        // fetchSemanticsNode fails unless exactly one such node exists.
        val removal = compose.onNode(hasText("Rimozione competenza: Riparazione bici") and hasText("-3")).fetchSemanticsNode()
        val bonus = compose.onNode(hasText("Bonus accesso giornaliero ($today)") and hasText("+2")).fetchSemanticsNode()
        // Newest first: the removal comes after the sign-in bonus, so it must sit higher on
        // screen, with the smaller top edge.
        assertTrue(removal.boundsInRoot.top < bonus.boundsInRoot.top)
    }

    @Test
    fun creditHistoryWithoutTransactionsSaysSo() {
        val today = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(Date())
        // The profile row is written by hand so that data_ultimo_bonus can be today: sign-in then
        // grants no bonus, the balance stays 6 and no transaction exists.
        val id = server.createUser("ada@example.com", "segreta1", buildJsonObject { put("nome", "Ada") })
        server.insert("profiles", buildJsonObject {
            put("id", id); put("email", "ada@example.com"); put("nome", "Ada"); put("crediti", 6); put("luogo", "Piombino")
            put("quartiere", "Centro"); put("lat", 42.93); put("lon", 10.53); put("data_ultimo_bonus", today)
        })
        startSignedIn("ada@example.com")
        click("Profilo")
        click("Vedi storico crediti")
        waitForText("Nessuna transazione")
        assertTrue(screenText().contains("Saldo attuale\n6\n"))
    }

    @Test
    fun creditInfoExplainsHowCreditsAreEarnedAndSpent() {
        seedUser("ada@example.com", "segreta1", "Ada")
        startSignedIn("ada@example.com")
        // The Info action has no label: it is the right-most clickable of the top bar
        val topBar = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().let { nodes ->
            val top = nodes.minOf { it.boundsInRoot.top }
            nodes.filter { it.boundsInRoot.top == top }.maxBy { it.boundsInRoot.right }
        }
        // The fetched node is matched again by its semantics id so that it can be clicked through
        // the test API.
        compose.onNode(SemanticsMatcher("info action") { it.id == topBar.id }).performClick()

        waitForText("Come funzionano i crediti")
        listOf("Bonus giornaliero", "ricevi 2 crediti", "premio di 3 crediti", "Scambi", "ore × crediti all'ora",
            "Rimuovere una competenza", "costa 3 crediti").forEach(::waitForText)
    }

    private fun startSignedIn(email: String) {
        // Onboarding is completed before the activity launches, and sign-in comes last; every
        // account these tests sign into was seeded with the password segreta1.
        completeOnboarding()
        launch()
        signIn(email, "segreta1")
    }

    /**
     * Every seeded skill gets the same category, 10 credits per hour, creator name Ada and Monday
     * availability, whatever owner is passed; the profile test checks the 10 crediti/ora.
     */
    private fun seedSkill(id: String, owner: String, titolo: String, descrizione: String) = server.insert("competenze", buildJsonObject {
        put("id", id); put("titolo", titolo); put("descrizione", descrizione); put("categoria", "RIPARAZIONI")
        put("crediti_ora", 10); put("creato_da_nome", "Ada"); put("creato_da_id", owner)
        put("lat", 42.93); put("lon", 10.53); put("quartiere", "Centro"); put("giorni_disponibile", "LUNEDI")
    })

    /**
     * Substring match, so any longer text that contains the given words also keeps the wait going;
     * it fails after 10 seconds.
     */
    private fun waitGone(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()
    }

    /**
     * Counts whole-text matches only: count("4 crediti") does not include "Saldo: 4 crediti" or
     * "10 crediti/ora".
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** The avatar colours of the edit dialog: clickable, with neither text nor description. */
    private fun colourSwatches() = compose.onAllNodes(hasAnyAncestor(isDialog()) and SemanticsMatcher("swatch") {
        // Text fields are left out through EditableText; the collection is then turned into a list
        // of interactions by index, after one fetch for its size.
        SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config &&
            SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.EditableText !in it.config
    }).let { nodes -> List(nodes.fetchSemanticsNodes().size) { nodes[it] } }

    /**
     * single fails when the id has no row or more than one, so a missing profile stops the test at
     * once.
     */
    private fun profile(id: String) = server.rows("profiles").single { it.text("id") == id }
}
