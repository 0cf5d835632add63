/*
 * Drives the app under Robolectric through a skill's detail, the exchange request, the exchange
 * chat with confirmation and review, and notifications. Each test checks both what the screen
 * shows and the rows left on the server and in the app's own SQLite database. Every test first
 * seeds users and skills on the server with users and skill, then signs in through start, so those
 * helpers must run before any screen step. Rows that the other user's app would have sent are
 * added with remote while the app runs, and polling is expected to bring them in within the waits
 * given to until and waitForText. local reads the app's stored copy back, which lets a test tell a
 * change on the server from one the app kept locally.
 */
package com.example.bancadeltempo

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.example.bancadeltempo.util.LocationUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * A skill's detail, the exchange request, the exchange chat with confirmation and review, notifications.
 * 320dp wide: under Robolectric a dialog holding a text field never idles in wider windows (robolectric#8460).
 */
@Config(qualifiers = "w320dp-h900dp")
class ExchangeJobsTest : AppTest() {
    /**
     * Shared by both seeded users, so start can sign either of them in with the same password.
     */
    private val pw = "segreta123"
    /**
     * Set only by users, so a test that reads this or marco without calling users first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paola: String // the provider
    private lateinit var marco: String // the requester

    /** The two users; today's bonus is marked as given so that it doesn't move the balances. */
    private fun users(marcoCrediti: Int = 10, marcoOffers: Boolean = true) {
        // Creates the sign-in account and a profile row under the same returned id, both at 42.93,
        // 10.53. The date is written as dd/MM/yyyy, the same form HomeJobsTest finds in the bonus
        // description, so no bonus is added on sign-in and the balances keep the values passed in.
        fun person(email: String, nome: String, crediti: Int) = server.createUser(email, pw).also { id ->
            server.insert("profiles", buildJsonObject {
                put("id", id); put("email", email); put("nome", nome); put("crediti", crediti); put("luogo", "Piombino")
                put("quartiere", "Centro"); put("lat", 42.93); put("lon", 10.53)
                put("data_ultimo_bonus", SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(Date()))
            })
        }
        paola = person("paola@example.com", "Paola", 10)
        marco = person("marco@example.com", "Marco", marcoCrediti)
        // By default the requester has an offer of his own;
        // requestWithoutOwnOfferLeadsToTheOfferScreen shows that without one a request is refused.
        if (marcoOffers) skill(marco, "Lezioni di inglese", 1)
    }

    /**
     * Returns the id that the server assigned to the new row. The default latitude is 0.005
     * degrees north of the users, so the detail shows a distance in metres. Every skill is
     * available on Monday and Thursday.
     */
    private fun skill(owner: String, titolo: String, crediti: Int, lat: Double = 42.935): String =
        server.insert("competenze", buildJsonObject {
            put("titolo", titolo); put("descrizione", "Descrizione di $titolo"); put("categoria", "RIPARAZIONI")
            put("crediti_ora", crediti); put("creato_da_nome", "-"); put("creato_da_id", owner)
            put("lat", lat); put("lon", 10.53); put("quartiere", "Centro"); put("giorni_disponibile", "LUNEDI,GIOVEDI")
        })["id"]!!.jsonPrimitive.content

    private fun start(email: String) {
        completeOnboarding()
        launch()
        signIn(email, pw)
    }

    private fun openSkill(titolo: String) {
        until("'$titolo' listed") {
            // The list may not be loaded yet, or the title may lie off screen. Each try scrolls
            // the first scrollable node towards the title, and runCatching turns a failed scroll
            // into false so that until tries again.
            runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(titolo)) }.isSuccess
        }
        compose.onNodeWithText(titolo).performClick()
        // The description seeded by skill is shown only on the detail screen, so it proves that
        // the navigation happened.
        waitForText("Descrizione di $titolo")
    }

    private fun request(messaggio: String) {
        click("Richiedi")
        // The request dialog's field must be the only text field on screen; onNode fails if none
        // or several match.
        compose.onNode(hasSetTextAction()).performTextInput(messaggio)
        click("Invia richiesta")
    }

    /**
     * Waits like waitUntil, but a timeout or any error is rethrown as an AssertionError that names
     * the awaited event and keeps the original as its cause.
     */
    private fun until(what: String, timeoutMillis: Long = 30_000, check: () -> Boolean) = try {
        waitUntil(timeoutMillis, check)
    } catch (e: Throwable) {
        throw AssertionError("$what did not happen", e)
    }

    /**
     * Goes through the same dispatcher that a system back press uses, run on the activity through
     * the scenario.
     */
    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** One value read from the app's Room database. */
    private fun local(sql: String, vararg args: String): String? =
        SQLiteDatabase.openDatabase(context.getDatabasePath("banca_del_tempo_db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, args).use { if (it.moveToFirst()) it.getString(0) else null }
        }

    /** Marco asks Paola for her bike repairs (2 credits an hour) and lands in the exchange's chat. */
    private fun requestBike(messaggio: String) {
        openSkill("Riparo biciclette")
        request(messaggio)
        waitForText("Chat Scambio")
        waitForText(messaggio)
    }

    private fun confirm() {
        click("Completa")
        click("Conferma")
        waitForText("Scambio completato!")
    }

    /** A row as the other side's app would have sent it. */
    private fun remote(table: String, vararg values: Pair<String, Any>) = server.insert(table, buildJsonObject {
        // Numbers stay JSON numbers, and any other value is written as its string, booleans
        // included.
        values.forEach { (k, v) -> if (v is Number) put(k, v) else put(k, v.toString()) }
    })

    /**
     * Reads the keys in the order given, so one assertEquals can compare several columns at once.
     */
    private fun JsonObject.texts(vararg keys: String) = keys.map { text(it) }

    @Test
    fun skillDetailShowsProviderSkillAvailabilityAndReviews() {
        users(marcoOffers = false)
        val bici = skill(paola, "Riparo biciclette", 2)
        // A single four-star review of the bike repairs written by the requester.
        remote("recensioni", "fornitore_id" to paola, "competenza_id" to bici, "scambio_id" to "s0", "autore_id" to marco,
            "voto" to 4, "commento" to "Puntuale e gentile")
        // This owner id has no profile row. The offer sits at the user's own position, so it is
        // the nearest entry, and opening it leads to the not-found fallback.
        skill("utente-senza-profilo", "Lezioni di chitarra", 1, lat = 42.93)
        start("marco@example.com")

        // an offer whose provider isn't known: the fallback and its way back
        waitForText("Lezioni di chitarra")
        compose.onNodeWithText("Lezioni di chitarra").performClick()
        waitForText("Dettagli non trovati")
        click("Torna indietro")

        openSkill("Riparo biciclette")
        waitForText("Puntuale e gentile")
        // Computed by LocationUtils from the user's and the skill's coordinates, so the expected
        // metres follow whatever rounding that function applies.
        val distanza = LocationUtils.calculateDistance(42.93, 10.53, 42.935, 10.53)
        val text = screenText()
        // "★★★★\n" requires exactly four filled stars followed by a line break, which matches the
        // seeded vote of 4.
        listOf("Paola", "RIPARAZIONI", "Centro, Piombino", "★ 5.0 · 0 scambi", "2 crediti/ora", "$distanza m",
            "Disponibilità", "★★★★\n").forEach { assertTrue("'$it' in:\n$text", text.contains(it)) }
        // one chip per weekday, Monday to Sunday
        mapOf("L" to 1, "M" to 2, "G" to 1, "V" to 1, "S" to 1, "D" to 1).forEach { (letter, n) ->
            assertEquals(letter, n, compose.onAllNodesWithText(letter).fetchSemanticsNodes().size)
        }
    }

    @Test
    fun requestCreatesTheExchangeAndOpensItsChat() {
        // 3 credits is less than the 5-credit hourly rate of the first skill below.
        users(marcoCrediti = 3)
        skill(paola, "Trasloco mobili", 5)
        val bici = skill(paola, "Riparo biciclette", 2)
        start("marco@example.com")

        // 3 credits don't reach 5 credits an hour
        openSkill("Trasloco mobili")
        request("Ciao")
        waitForText("Crediti Insufficienti")
        click("Annulla")
        // The refused request leaves no exchange row on the server.
        assertTrue(server.rows("scambio").isEmpty())
        back()
        // The home balance line confirms that back returned to the home screen.
        waitForText("Saldo")

        openSkill("Riparo biciclette")
        request("Ciao Paola, mi aiuti con la bici?")
        waitForText("Chat Scambio")
        waitForText("Ciao Paola, mi aiuti con la bici?")
        // The chat shows the message before the exchange row reaches the server, so the test waits
        // for the row.
        until("the exchange on the stand-in") { server.rows("scambio").isNotEmpty() }
        val scambio = server.rows("scambio").single()
        // The new exchange starts IN_ATTESA, and totale_crediti is 2, the skill's hourly rate.
        assertEquals(listOf("IN_ATTESA", bici, marco, paola, "2"),
            scambio.texts("stato", "competenza_id", "richiedente_id", "fornitore_id", "totale_crediti"))
        // The opening message becomes the exchange's only message, linked by scambio_id and sent
        // from requester to provider.
        assertEquals(listOf(scambio.text("scambio_id"), marco, paola, "Ciao Paola, mi aiuti con la bici?"),
            server.rows("messaggi").single().texts("scambio_id", "mittente_id", "destinatario_id", "testo"))
    }

    @Test
    fun requestWithoutOwnOfferLeadsToTheOfferScreen() {
        users(marcoOffers = false)
        skill(paola, "Riparo biciclette", 2)
        start("marco@example.com")
        openSkill("Riparo biciclette")
        request("Ciao")
        // The requester has no offer, so the app shows its condition dialog instead of sending.
        // Its button leads to the offer form, and no exchange row is created.
        waitForText("Condizione Richieste")
        click("Vai a 'Offri'")
        waitForText("Offri una competenza")
        assertTrue(server.rows("scambio").isEmpty())
    }

    @Test
    fun chatSendsReceivesAndProposesCreditsFromTheHours() {
        users()
        skill(paola, "Riparo biciclette", 2)
        start("marco@example.com")
        requestBike("Ciao Paola, mi aiuti con la bici?")

        compose.onNode(hasSetTextAction()).performTextInput("Va bene sabato?")
        click("Invia")
        waitForText("Va bene sabato?")
        // The screen shows the message before the server has it, so the server row is awaited
        // separately.
        until("my message on the stand-in") { server.rows("messaggi").any { it.text("testo") == "Va bene sabato?" } }
        // the keyboard's send key sends as well
        compose.onNode(hasSetTextAction()).performTextInput("Alle dieci?")
        // Sends through the keyboard's action instead of the Invia button.
        compose.onNode(hasSetTextAction()).performImeAction()
        until("the keyed message on the stand-in") { server.rows("messaggi").any { it.text("testo") == "Alle dieci?" } }
        waitForText("Alle dieci?")

        // Paola answers from her phone: the answer reaches the open chat through the polling
        val scambio = server.rows("scambio").single().text("scambio_id")!!
        remote("messaggi", "scambio_id" to scambio, "mittente_id" to paola, "destinatario_id" to marco,
            "testo" to "Certo, servono 2 ore", "timestamp" to System.currentTimeMillis())
        waitForText("Certo, servono 2 ore", 30_000)
        val mine = compose.onNodeWithText("Va bene sabato?").fetchSemanticsNode().boundsInRoot
        val hers = compose.onNodeWithText("Certo, servono 2 ore").fetchSemanticsNode().boundsInRoot
        // Own messages sit further right on both edges than the other side's messages.
        assertTrue("mine on the right, hers on the left", mine.right > hers.right && mine.left > hers.left)
        // Room stores the boolean letto as an integer, so a read message reads back as 1. The open
        // chat marks the incoming message read.
        until("her message marked read") { local("SELECT letto FROM messaggi WHERE mittenteId = ?", paola) == "1" }

        // the last hours mentioned (2) times 2 credits an hour
        click("Completa")
        // The last message that names hours is the provider's "servono 2 ore": 2 hours × 2 credits
        // = 4.
        waitForText("Verranno trasferiti 4 crediti per le 2 ore rilevate.")
    }

    @Test
    fun confirmationCompletesTheExchangeAndMovesTheCredits() {
        users(marcoCrediti = 10)
        skill(paola, "Riparo biciclette", 2)
        start("marco@example.com")
        // 3 hours at 2 credits an hour make 6 credits: the requester goes from 10 to 4, and the
        // provider from 10 to 16.
        requestBike("Mi servono 3 ore")
        confirm()

        val scambio = server.rows("scambio").single()
        val id = scambio.text("scambio_id")!!
        assertEquals(listOf("COMPLETATO", "6"), scambio.texts("stato", "totale_crediti"))
        assertEquals(mapOf(marco to "4", paola to "16"), server.rows("profiles").associate { it.text("id") to it.text("crediti") })
        // One ledger row for each side, with opposite signs.
        assertEquals(setOf(marco to "-6", paola to "6"), server.rows("transazioni").map { it.text("utente_id") to it.text("importo") }.toSet())
        assertEquals("4", local("SELECT crediti FROM utenti WHERE id = ?", marco))
        assertEquals("1", local("SELECT totaleScambi FROM utenti WHERE id = ?", marco))
        // Exactly one local debit of 6 whose description contains the exchange id.
        assertEquals("1", local("SELECT COUNT(*) FROM transazioni WHERE utenteId = ? AND importo = -6 AND descrizione LIKE ?", marco, "%$id%"))
        // completed: no second confirmation is offered
        assertTrue(compose.onAllNodesWithText("Completa").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun confirmationTriedAgainAfterAFailureMovesTheCreditsOnce() {
        // With 20 credits, the single debit of 6 for 3 hours leaves 14.
        users(marcoCrediti = 20)
        skill(paola, "Riparo biciclette", 2)
        start("marco@example.com")
        requestBike("Mi servono 3 ore")
        // The exchange row must exist before the server stops, so only the confirmation meets the
        // outage.
        until("the exchange on the stand-in") { server.rows("scambio").isNotEmpty() }

        // the server can't be reached: the first try fails at the push of the balance, then Marco taps again
        server.stop()
        click("Completa")
        click("Conferma")
        // The failure shows only in the log under the ChatViewModel tag. ShadowLog lets the test
        // wait for it before tapping again.
        until("the failed try") { ShadowLog.getLogsForTag("ChatViewModel").any { it.msg.startsWith("Errore conferma") } }
        // After the failure the confirmation dialog is still open, so only Conferma is tapped
        // again.
        click("Conferma")
        waitForText("Scambio completato!")
        // 20 − 6 = 14, with a single local transaction, so the repeated confirmation moved the
        // credits only once.
        assertEquals("14", local("SELECT crediti FROM utenti WHERE id = ?", marco))
        assertEquals("1", local("SELECT COUNT(*) FROM transazioni WHERE utenteId = ?", marco))
    }

    @Test
    fun providerSyncCreditsACompletedExchangeOnce() {
        users()
        val bici = skill(paola, "Riparo biciclette", 2)
        start("paola@example.com")
        // The provider starts at 10 credits.
        waitForText("Saldo: 10 crediti")

        // Marco's app completed the exchange; Paola's balance on the server wasn't touched
        remote("scambio", "scambio_id" to "sc1", "competenza_id" to bici, "richiedente_id" to marco, "fornitore_id" to paola,
            "totale_crediti" to 4, "stato" to "COMPLETATO", "timestamp" to System.currentTimeMillis())
        waitForText("Saldo: 14 crediti", 30_000)
        // a later polling round (it brings sc2) finds the ledger entry and credits nothing more
        remote("scambio", "scambio_id" to "sc2", "competenza_id" to bici, "richiedente_id" to marco, "fornitore_id" to paola,
            "totale_crediti" to 2, "stato" to "IN_ATTESA", "timestamp" to System.currentTimeMillis())
        // sc2 reaching the local scambi table proves that a later polling round ran before the
        // balance is checked again.
        until("the next polling round", 30_000) { local("SELECT COUNT(*) FROM scambi WHERE id = 'sc2'") == "1" }
        waitForText("Saldo: 14 crediti")
        // After two rounds there is still one ledger entry for sc1 and one counted exchange.
        assertEquals("1", local("SELECT COUNT(*) FROM transazioni WHERE utenteId = ? AND descrizione LIKE '%sc1%'", paola))
        assertEquals("1", local("SELECT totaleScambi FROM utenti WHERE id = ?", paola))
    }

    @Test
    fun requesterReviewsTheProviderAfterCompletion() {
        users()
        val bici = skill(paola, "Riparo biciclette", 2)
        start("marco@example.com")
        requestBike("Mi serve 1 ora")
        confirm()

        // Paola has reviewed Marco for it: the chat, opened again, still offers Marco his own review
        val id = server.rows("scambio").single().text("scambio_id")!!
        // fornitore_id names the person being reviewed, so this row is the provider's review of
        // the requester. It must not count as the requester's own review.
        remote("recensioni", "fornitore_id" to marco, "competenza_id" to bici, "scambio_id" to id, "autore_id" to paola,
            "voto" to 5, "commento" to "Cliente puntuale")
        // The first back goes from the chat to the skill's detail, where Richiedi shows. The
        // second goes to home, where the bottom bar's Chat opens the list.
        back()
        waitForText("Richiedi")
        back()
        click("Chat")
        // The chat list names the other side of the exchange.
        click("Paola")
        waitForText("Chat Scambio")
        click("Recensisci")
        val inDialog = hasAnyAncestor(isDialog())
        // Selects the clickable stars inside the dialog, filled or empty, in order. Index 3 is the
        // fourth star, so the vote is 4.
        compose.onAllNodes(inDialog and hasClickAction() and (hasText("★") or hasText("☆")))[3].performClick()
        compose.onNode(inDialog and hasSetTextAction()).performTextInput("Bici come nuova")
        compose.onNode(inDialog and hasClickAction() and hasText("Invia")).performClick()
        waitForText("Recensito")
        // Once the review is sent, the Recensisci button is replaced by Recensito.
        assertTrue(compose.onAllNodesWithText("Recensisci").fetchSemanticsNodes().isEmpty())
        // single picks the requester's review and ignores the provider's seeded one.
        assertEquals(listOf(paola, marco, bici, id, "4", "Bici come nuova"), server.rows("recensioni").single { it.text("autore_id") == marco }
            .texts("fornitore_id", "autore_id", "competenza_id", "scambio_id", "voto", "commento"))

        // the skill's detail, opened again, lists it
        back()
        click("Home")
        openSkill("Riparo biciclette")
        // The skill's detail now lists the new review.
        waitForText("Bici come nuova")
    }

    @Test
    fun notificationsListReceivedMessagesAndOpenTheirChat() {
        users()
        val bici = skill(paola, "Riparo biciclette", 2)
        // each MediaPlayer made is a notification sound asked for (RingtoneManager.getRingtone makes one)
        val sounds = AtomicInteger()
        // Gives every data source media info (500 ms long, no preparation delay), so creating a
        // player succeeds under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { _, _ -> sounds.incrementAndGet() }
        start("paola@example.com")
        click("Notifiche")
        // The list is empty before any message arrives.
        waitForText("Nessuna notifica")

        // The exchange and both messages share one timestamp, and the notification's time is
        // checked against it.
        val sent = System.currentTimeMillis()
        remote("scambio", "scambio_id" to "sc1", "competenza_id" to bici, "richiedente_id" to marco, "fornitore_id" to paola,
            "totale_crediti" to 2, "stato" to "IN_ATTESA", "timestamp" to sent)
        remote("messaggi", "scambio_id" to "sc1", "mittente_id" to marco, "destinatario_id" to paola,
            "testo" to "Ciao Paola, mi aiuti con la bici?", "timestamp" to sent)
        remote("messaggi", "scambio_id" to "sc1", "mittente_id" to marco, "destinatario_id" to paola,
            "testo" to "Sabato mattina?", "timestamp" to sent)
        // The messages arrive by polling, so the wait is 30 seconds.
        waitForText("Nuovo messaggio nello scambio", 30_000)
        // Both messages are stored locally before the sound count is read, so the count covers the
        // round that brought them.
        until("both messages stored") { local("SELECT COUNT(*) FROM messaggi WHERE scambioId = 'sc1'") == "2" }
        assertEquals("one sound for the update that brought both", 1, sounds.get())
        // The notification shows its time as HH:mm in the device's zone.
        waitForText(DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(sent).atZone(ZoneId.systemDefault())))

        // Tapping the notification opens the exchange's chat, which shows the first message.
        compose.onNodeWithText("Nuovo messaggio nello scambio").performClick()
        waitForText("Chat Scambio")
        waitForText("Ciao Paola, mi aiuti con la bici?")
    }
}
