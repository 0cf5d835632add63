/*
 * Drives the app's home screen and main bars under Robolectric, signed in as a seeded user. The
 * tests check the list and its search, category and distance filters, the daily bonus, the
 * position taken from the device, the first-launch download and the route each bar item opens.
 * seedNeighbourhood puts the user, two neighbours and four skills on the server. signedInHome adds
 * onboarding, launch and sign-in and waits for the list, so tests call it, or take the same steps
 * by hand, before touching the screen. AddressGeocoder replaces the platform geocoder for the
 * whole class and answers from a value that a test sets before launch. Screen text is read back as
 * lines, and small helpers pick skill titles, chips, roles and the top bar's title out of it.
 */
package com.example.bancadeltempo

import android.Manifest
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.example.bancadeltempo.data.local.datastore.SettingsManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The home screen and the main bars, signed in as Anna (Piombino, 42.93, 10.53). */
@Config(shadows = [HomeJobsTest.AddressGeocoder::class], qualifiers = "w400dp-h1400dp")
class HomeJobsTest : AppTest() {

    /** A geocoder answering every reverse lookup with [address] (Robolectric's own is set per instance). */
    @Implements(Geocoder::class)
    class AddressGeocoder {
        /**
         * Returns a one-element list, or an empty list while address is null; the coordinates and
         * maxResults are ignored.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(address)

        companion object {
            // Held in the companion, so every geocoder the app creates shares it, and a test can
            // set it before launch.
            var address: Address? = null
        }
    }

    private val email = "anna@example.com"
    private val password = "segreta1"
    /**
     * A getter, so the date is computed at each read, in the same dd/MM/yyyy form that
     * data_ultimo_bonus and the bonus description carry.
     */
    private val today: String get() = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(Date())

    /** Anna, two neighbours and four skills north of her: 444 m, 2.2 km, 11.1 km and 111 km away. */
    private fun seedNeighbourhood(lat: Double = 42.93, lon: Double = 10.53): String {
        // Starts at 10 credits. The tests then expect 12 on screen and a single transazioni row of
        // 2, so this seed leaves the daily bonus to be added.
        val anna = seedUser(email, password, "Anna", 10, lat, lon)
        // Bruno is at 42.95 and Carla at 42.934, on the same longitude as Anna.
        server.insert("profiles", buildJsonObject { put("id", "bruno"); put("nome", "Bruno"); put("crediti", 10); put("lat", 42.95); put("lon", 10.53) })
        server.insert("profiles", buildJsonObject { put("id", "carla"); put("nome", "Carla"); put("crediti", 10); put("lat", 42.934); put("lon", 10.53) })
        // Every skill shares longitude 10.53, so its distance from a user at 42.93 depends only on
        // skillLat.
        fun skill(id: String, titolo: String, descrizione: String, categoria: String, owner: String, ownerName: String, skillLat: Double, altro: String? = null) =
            server.insert("competenze", buildJsonObject {
                put("id", id); put("titolo", titolo); put("descrizione", descrizione); put("categoria", categoria)
                // Set only when given, here only for the ALTRO skill, whose own name home shows in
                // place of the category.
                altro?.let { put("nome_categoria_altro", it) }
                put("crediti_ora", 2); put("creato_da_nome", ownerName); put("creato_da_id", owner)
                put("lat", skillLat); put("lon", 10.53); put("quartiere", "Centro"); put("giorni_disponibile", "LUNEDI")
                // distanza_metri is 0 for every skill, yet the distances shown differ, so they
                // come from the coordinates.
                put("attiva", true); put("valutazione", 4.5); put("distanza_metri", 0)
            })
        // The latitude gaps from 42.93 are 0.02° (2223 m), 0.004° (444 m), 0.1° (11119 m) and 1°
        // (about 111 km). Only the last one is left out of the list that
        // homeListsTheUserAndTheSkillsNearestFirst checks.
        skill("c1", "Riparazione bici", "Sistemo biciclette", "RIPARAZIONI", "bruno", "Bruno", 42.95)
        skill("c2", "Lezioni di chitarra", "Musica per principianti", "RIPETIZIONI", "carla", "Carla", 42.934)
        skill("c3", "Yoga al parco", "Respirazione e stretching", "ALTRO", "bruno", "Bruno", 43.03, altro = "Benessere")
        skill("c4", "Potatura olivi", "Taglio e cura degli olivi", "GIARDINO", "carla", "Carla", 43.93)
        return anna
    }

    private fun signedInHome(lat: Double = 42.93, lon: Double = 10.53): String {
        val id = seedNeighbourhood(lat, lon)
        completeOnboarding()
        launch()
        signIn(email, password)
        // The third-nearest title shows that the list has loaded.
        waitForText("Yoga al parco")
        return id
    }

    private val titles = listOf("Lezioni di chitarra", "Riparazione bici", "Yoga al parco", "Potatura olivi")

    /** The skill titles that the list shows, top to bottom. */
    private fun shownSkills() = screenText().lines().filter { it in titles }

    /**
     * Formats through the app's own string resource, so the expected text matches the screen's
     * rounding and decimal separator.
     */
    private fun km(metres: Int) = context.getString(R.string.distanza_km, metres / 1000.0)

    /**
     * Limiting the match to selectable nodes tells the filter chip apart from a card label with
     * the same text.
     */
    private fun chip(label: String) = compose.onNode(hasText(label) and isSelectable())

    /**
     * Matches nodes with no Text property at all, such as icon-only buttons and the map tab.
     */
    private fun noText() = SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }

    /** The top bar's title: the line just before the bottom bar's first label. */
    private fun topBarTitle() = screenText().lines().let { it.getOrNull(it.lastIndexOf("Home") - 1) }

    /**
     * Used to find bottom bar items (Tab) and buttons (Button).
     */
    private fun role(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    @Test
    fun homeListsTheUserAndTheSkillsNearestFirst() {
        signedInHome()
        // 10 seeded credits + a daily bonus of 2 = 12.
        waitForText("Saldo: 12 crediti")
        val text = screenText()
        assertTrue(text, text.contains("Ciao, Anna!\nSaldo: 12 crediti"))
        // Nearest first, and the skill about 111 km away is not listed.
        assertEquals(listOf("Lezioni di chitarra", "Riparazione bici", "Yoga al parco"), shownSkills())
        // each item: category, distance, title, provider, credits per hour; ALTRO shows its own name
        assertTrue(text, text.contains("Ripetizioni\n444 m\nLezioni di chitarra\nCarla\n2 crediti/ora"))
        // 2223 m and 11119 m go through km, so the decimal form matches the screen.
        assertTrue(text, text.contains("Riparazioni\n${km(2223)}\nRiparazione bici\nBruno\n2 crediti/ora"))
        assertTrue(text, text.contains("Benessere\n${km(11119)}\nYoga al parco\nBruno\n2 crediti/ora"))
    }

    @Test
    fun searchFiltersByTitleDescriptionAndCategory() {
        signedInHome()
        waitForText("Cerca una competenza…")
        val search = compose.onNode(hasSetTextAction())
        // Matches on the title.
        search.performTextReplacement("bici")
        compose.waitUntil(5_000) { shownSkills() == listOf("Riparazione bici") }
        // Matches on the description.
        search.performTextReplacement("stretching")
        compose.waitUntil(5_000) { shownSkills() == listOf("Yoga al parco") }
        // Matches on the category, ignoring case, since the seeded value is RIPETIZIONI.
        search.performTextReplacement("ripetizioni")
        compose.waitUntil(5_000) { shownSkills() == listOf("Lezioni di chitarra") }
        search.performTextReplacement("pianoforte")
        waitForText("Nessuna competenza trovata")
    }

    @Test
    fun categoryChipKeepsOnlyThatCategoryAndTutteShowsAll() {
        signedInHome()
        // Only the RIPARAZIONI skill stays; Tutte then brings the three nearby ones back.
        chip("Riparazioni").performClick()
        compose.waitUntil(5_000) { shownSkills() == listOf("Riparazione bici") }
        chip("Tutte").performClick()
        compose.waitUntil(5_000) { shownSkills() == listOf("Lezioni di chitarra", "Riparazione bici", "Yoga al parco") }
    }

    @Test
    fun distanceSliderHidesFartherSkills() {
        signedInHome()
        // Sets the slider through its semantics action. At 2, only the 444 m skill is left,
        // because 2223 m is beyond the range.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
        waitForText("Distanza massima: 2 km")
        compose.waitUntil(5_000) { shownSkills() == listOf("Lezioni di chitarra") }
        // 50 brings the 2.2 km and 11.1 km skills back, while the one about 111 km away stays
        // hidden.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(50f) }
        compose.waitUntil(5_000) { shownSkills() == listOf("Lezioni di chitarra", "Riparazione bici", "Yoga al parco") }
    }

    @Test
    fun firstVisitOfTheDayAddsTheBonusOnce() {
        val id = signedInHome()
        waitForText("Saldo: 12 crediti")
        // The bonus reaches the server after the balance shows, so the test waits for the row.
        waitUntil(10_000) { server.rows("transazioni").isNotEmpty() }
        val profile = server.rows("profiles").first { it["id"] == JsonPrimitive(id) }
        assertEquals(JsonPrimitive(12), profile["crediti"])
        assertEquals(JsonPrimitive(today), profile["data_ultimo_bonus"])
        val bonus = server.rows("transazioni").single()
        assertEquals(JsonPrimitive(id), bonus["utente_id"])
        assertEquals(JsonPrimitive(2), bonus["importo"])
        // The description holds the same dd/MM/yyyy date as data_ultimo_bonus.
        assertEquals(JsonPrimitive("Bonus accesso giornaliero ($today)"), bonus["descrizione"])

        // a second visit the same day: the app opened again, still signed in
        scenario.close()
        launch()
        waitForText("Yoga al parco")
        // Gives the app 3 seconds to add a second bonus. The timeout is expected and swallowed,
        // and the assertions below do the checking.
        runCatching { waitUntil(3_000) { server.rows("transazioni").size > 1 } }
        assertTrue(screenText(), screenText().contains("Saldo: 12 crediti"))
        assertEquals(1, server.rows("transazioni").size)
        assertEquals(JsonPrimitive(12), server.rows("profiles").first { it["id"] == JsonPrimitive(id) }["crediti"])
    }

    @Test
    fun placeholderPositionIsTakenFromTheDevice() {
        // Grants fine location and sets a GPS fix at 43.0, 10.6 as the last known location.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.0; longitude = 10.6; time = System.currentTimeMillis() }
        shadowOf(context.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        AddressGeocoder.address = Address(Locale.ITALY).apply { locality = "Livorno"; subLocality = "Ardenza" }
        // The user is seeded at 0, 0, the position the app then replaces with the device's fix.
        val id = seedNeighbourhood(lat = 0.0, lon = 0.0)
        completeOnboarding()
        launch()
        signIn(email, password)
        // distances now run from 43.0, 10.6: chitarra 9.3 km
        waitForText(km(9289))
        // The profile update reaches the server later than the list, so the test waits for it.
        waitUntil(10_000) { server.rows("profiles").first { it["id"] == JsonPrimitive(id) }["luogo"] == JsonPrimitive("Livorno") }
        val profile = server.rows("profiles").first { it["id"] == JsonPrimitive(id) }
        assertEquals(JsonPrimitive("Ardenza"), profile["quartiere"])
        assertEquals(JsonPrimitive(43.0), profile["lat"])
        assertEquals(JsonPrimitive(10.6), profile["lon"])
        // the bonus granted on the same visit stays
        assertEquals(JsonPrimitive(12), profile["crediti"])
        assertEquals(JsonPrimitive(today), profile["data_ultimo_bonus"])
        waitForText("Saldo: 12 crediti")
    }

    @Test
    fun firstLaunchDataIsPulledOnceThenTheFlagStopsIt() {
        val anna = signedInHome()
        // the flag is stored once the download is done
        waitUntil(10_000) { !runBlocking { SettingsManager(context).isFirstLaunch().first() } }
        // Added after the first download, so only a second download could bring it in.
        server.insert("competenze", buildJsonObject {
            put("id", "c5"); put("titolo", "Torte di compleanno"); put("descrizione", "Dolci"); put("categoria", "CUCINA")
            put("crediti_ora", 1); put("creato_da_nome", "Carla"); put("creato_da_id", "carla"); put("lat", 42.93); put("lon", 10.53)
        })
        scenario.close()
        // Anna's own row is gone from the local cache: home fetches her profile by itself
        SQLiteDatabase.openDatabase(context.getDatabasePath("banca_del_tempo_db").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.delete("utenti", "id = ?", arrayOf(anna)) }
        launch()
        waitForText("Yoga al parco")
        waitForText("Ciao, Anna!")
        // Waits 3 seconds for a download that must not happen, swallowing the timeout.
        runCatching { waitForText("Torte di compleanno", 3_000) }
        assertFalse(screenText().contains("Torte di compleanno"))
    }

    @Test
    fun firstLaunchDownloadThatFailsIsTriedAgain() {
        signedInHome()
        waitUntil(10_000) { !firstLaunch() }
        scenario.close()
        // a first launch again (settings cleared, still signed in) while the server can't be reached
        runBlocking { SettingsManager(context).clearAllData() }
        completeOnboarding()
        server.stop()
        launch()
        waitForText("Ciao, Anna!")
        // The expected timeout is swallowed; the assertion checks that the flag is still set.
        runCatching { waitUntil(3_000) { !firstLaunch() } }
        assertTrue("the flag stays unset after a failed download", firstLaunch())

        // The server is back with a new skill, which only the repeated download can bring.
        server.start()
        server.insert("competenze", buildJsonObject {
            put("id", "c5"); put("titolo", "Torte di compleanno"); put("descrizione", "Dolci"); put("categoria", "CUCINA")
            put("crediti_ora", 1); put("creato_da_nome", "Carla"); put("creato_da_id", "carla"); put("lat", 42.93); put("lon", 10.53)
        })
        scenario.close()
        launch()
        waitForText("Torte di compleanno")
        waitUntil(10_000) { !firstLaunch() }
    }

    /**
     * Reads the stored flag's current value, blocking until it is read.
     */
    private fun firstLaunch() = runBlocking { SettingsManager(context).isFirstLaunch().first() }

    @Test
    fun mainBarsFollowTheRouteAndCountUnreadChats() {
        val id = seedNeighbourhood()
        // An unread message to the user (letto false), so the chat badge should show 1.
        server.insert("messaggi", buildJsonObject {
            put("id", "m1"); put("mittente_id", "bruno"); put("destinatario_id", id); put("testo", "Ciao Anna"); put("timestamp", 1L); put("letto", false)
        })
        completeOnboarding()
        launch()
        signIn(email, password)
        // On home, the top bar shows the app's name.
        assertEquals("Banca del Tempo", topBarTitle())
        // the chat item carries the unread badge (the item clears its icon's semantics: look in the unmerged tree)
        val badge = hasText("1") and hasAnyAncestor(role(Role.Tab) and hasAnyDescendant(hasText("Chat")))
        compose.waitUntil(15_000) { compose.onAllNodes(badge, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // Each bar item with the title its route shows; Home's title is the app's name.
        for ((label, title) in listOf("Chat" to "Chat", "Notifiche" to "Notifiche", "Profilo" to "Profilo", "Home" to "Banca del Tempo")) {
            compose.onNode(role(Role.Tab) and hasText(label)).performClick()
            compose.waitUntil(5_000) { topBarTitle() == title }
        }
        // Info on home opens the credit info
        compose.onAllNodes(role(Role.Button) and noText()).onFirst().performClick()
        waitForText("Come funzionano i crediti")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Ciao, Anna!")
        // Map: the item without a label; its route shows no bars
        compose.onNode(role(Role.Tab) and noText()).performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(role(Role.Tab)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun skillAndHeaderOpenTheirRoutes() {
        signedInHome()
        // Restricting the match to clickable nodes targets the skill's card.
        compose.onNode(hasClickAction() and hasText("Riparazione bici")).performClick()
        waitForText("Sistemo biciclette")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Ciao, Anna!")
        // The greeting header opens the balance screen.
        compose.onNode(hasClickAction() and hasText("Ciao, Anna!")).performClick()
        waitForText("Il tuo saldo")
    }
}
