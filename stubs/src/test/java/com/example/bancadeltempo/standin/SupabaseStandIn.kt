// Stand-in for the Supabase server (GoTrue auth and PostgREST over the app's tables), which cannot
// be had here: a small HTTP server on 127.0.0.1 keeping users, sessions and table rows in memory.
package com.example.bancadeltempo.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID

class SupabaseStandIn(val port: Int = 54321) {

    class User(
        val id: String,
        var email: String,
        var password: String,
        var metadata: JsonObject,
        val createdAt: Instant,
        var confirmedAt: Instant?,
        var lastSignInAt: Instant? = null,
        var updatedAt: Instant = createdAt
    )

    data class RecoverRequest(val email: String, val redirectTo: String?)

    private class Session(val accessToken: String, val refreshToken: String, val userId: String)

    private class Failure(val status: Int, val body: JsonObject) : Exception(body.toString())

    private val users = mutableListOf<User>()
    private val sessions = mutableListOf<Session>()
    private val tables = PRIMARY_KEYS.keys.associateWith { mutableListOf<JsonObject>() }
    private val recovers = mutableListOf<RecoverRequest>()
    private var nextSerial = 1L
    private var server: HttpServer? = null

    val url: String get() = "http://127.0.0.1:$port"

    /** Every POST /auth/v1/recover received, in order. */
    val recoverRequests: List<RecoverRequest> @Synchronized get() = recovers.toList()

    fun start(): SupabaseStandIn = apply {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** A user as if signed up and already confirmed; returns its id. */
    @Synchronized
    fun createUser(email: String, password: String, metadata: JsonObject = JsonObject(emptyMap())): String =
        newUser(email, password, metadata, confirmed = true).id

    @Synchronized
    fun user(email: String): User? = users.find { it.email == email.lowercase() }

    /** Stores [row] as the app's inserts do (a missing key gets a fresh value) and returns it. */
    @Synchronized
    fun insert(table: String, row: JsonObject): JsonObject = insertRow(table, row)

    @Synchronized
    fun rows(table: String): List<JsonObject> = table(table).toList()

    /**
     * The link that the confirmation ("signup") or recovery ("recovery") email would carry: it
     * confirms the user and holds a new session in its fragment.
     */
    @Synchronized
    fun emailLink(email: String, type: String, redirectTo: String = "bancadeltempo://login-callback"): String {
        val user = user(email) ?: error("No user $email")
        if (user.confirmedAt == null) user.confirmedAt = Instant.now()
        val session = newSession(user)
        // GoTrue's own email link points at its verify endpoint, which confirms the user and only
        // then redirects with the tokens; here the link is the redirect target itself with a fresh
        // session already in the fragment, and building it confirms the user at once.
        return "$redirectTo#access_token=${session.accessToken}&expires_at=${Instant.now().epochSecond + EXPIRES_IN}" +
            "&expires_in=$EXPIRES_IN&refresh_token=${session.refreshToken}&token_type=bearer&type=$type"
    }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.map {
            decode(it.substringBefore("=")) to decode(it.substringAfter("=", ""))
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) null else JSON.parseToJsonElement(text)
        val (status, answer) = try {
            when {
                path.startsWith("/auth/v1/") -> auth(exchange.requestMethod, path.removePrefix("/auth/v1/"), query.toMap(),
                    body as? JsonObject ?: JsonObject(emptyMap()), exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer "))
                path.startsWith("/rest/v1/") -> rest(exchange.requestMethod, path.removePrefix("/rest/v1/"), query, body,
                    exchange.requestHeaders["Prefer"].orEmpty().flatMap { it.split(",") }.map { it.trim() })
                else -> throw Failure(404, buildJsonObject { put("message", "No route $path") })
            }
        } catch (f: Failure) {
            f.status to f.body
        } catch (e: Exception) {
            500 to buildJsonObject { put("message", e.toString()) }
        }
        exchange.responseHeaders.add("Content-Type", "application/json")
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1)
        } else {
            val bytes = answer.toString().encodeToByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun auth(method: String, route: String, query: Map<String, String>, body: JsonObject, token: String?): Pair<Int, JsonElement?> =
        when ("$method $route") {
            "POST signup" -> {
                val email = body.text("email") ?: throw authFailure(400, "validation_failed", "To signup, please provide your email")
                val password = body.text("password") ?: throw authFailure(400, "validation_failed", "Signup requires a valid password")
                if (user(email) != null) throw authFailure(422, "user_already_exists", "User already registered")
                if (password.length < 6) throw authFailure(422, "weak_password", "Password should be at least 6 characters.")
                // Email confirmation is on: the new user gets no session until the link of its email.
                200 to userJson(newUser(email, password, body["data"] as? JsonObject ?: JsonObject(emptyMap()), confirmed = false))
            }
            "POST token" -> when (query["grant_type"]) {
                "password" -> {
                    val user = user(body.text("email").orEmpty())?.takeIf { it.password == body.text("password") }
                        ?: throw authFailure(400, "invalid_credentials", "Invalid login credentials")
                    if (user.confirmedAt == null) throw authFailure(400, "email_not_confirmed", "Email not confirmed")
                    200 to sessionJson(newSession(user))
                }
                "refresh_token" -> {
                    val old = sessions.find { it.refreshToken == body.text("refresh_token") }
                        ?: throw authFailure(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found")
                    sessions.remove(old)
                    200 to sessionJson(newSession(users.first { it.id == old.userId }))
                }
                else -> throw authFailure(400, "validation_failed", "unsupported_grant_type")
            }
            "GET user" -> 200 to userJson(currentUser(token))
            "PUT user" -> {
                val user = currentUser(token)
                // Email and password change at once here, with no length check on the password;
                // GoTrue with email confirmation on holds a new email until it is confirmed and
                // refuses a password under its minimum length.
                body.text("email")?.let { user.email = it.lowercase() }
                body.text("password")?.let { user.password = it }
                (body["data"] as? JsonObject)?.let { user.metadata = JsonObject(user.metadata + it) }
                user.updatedAt = Instant.now()
                200 to userJson(user)
            }
            "POST recover" -> {
                recovers.add(RecoverRequest(body.text("email").orEmpty(), query["redirect_to"]))
                200 to JsonObject(emptyMap())
            }
            "POST logout" -> {
                val session = sessions.find { it.accessToken == token } ?: throw authFailure(403, "bad_jwt", "invalid JWT")
                when (query["scope"]) {
                    "local" -> sessions.remove(session)
                    "others" -> sessions.removeAll { it.userId == session.userId && it !== session }
                    else -> sessions.removeAll { it.userId == session.userId }
                }
                204 to null
            }
            else -> throw authFailure(404, "not_found", "Not handled: $method /auth/v1/$route")
        }

    private fun rest(method: String, table: String, query: List<Pair<String, String>>, body: JsonElement?, prefer: List<String>): Pair<Int, JsonElement?> {
        val rows = table(table)
        val params = query.toMap()
        val filters = query.filter { it.first !in setOf("select", "columns", "on_conflict") }.map { (column, expr) -> filter(column, expr) }
        val representation = "return=representation" in prefer
        val answer = { result: List<JsonObject> -> JsonArray(result.map { project(it, params["select"]) }) }
        // Only GET, POST and DELETE are served; PostgREST also updates rows through PATCH, which
        // gets 405 here.
        return when (method) {
            "GET" -> 200 to answer(rows.filter { row -> filters.all { it(row) } })
            "POST" -> {
                val sent = (body as? JsonArray)?.map { it.jsonObject } ?: listOf(body!!.jsonObject)
                val resolution = prefer.firstOrNull { it.startsWith("resolution=") }?.substringAfter("=")
                val keys = params["on_conflict"]?.split(",") ?: listOf(PRIMARY_KEYS.getValue(table))
                val stored = sent.mapNotNull { row ->
                    val existing = if (resolution == null || keys.any { row.text(it) == null }) -1
                        else rows.indexOfFirst { old -> keys.all { old.text(it) == row.text(it) } }
                    when {
                        existing < 0 -> insertRow(table, row)
                        resolution == "ignore-duplicates" -> null
                        else -> JsonObject(rows[existing] + row).also { rows[existing] = it }
                    }
                }
                201 to if (representation) answer(stored) else null
            }
            "DELETE" -> {
                val gone = rows.filter { row -> filters.all { it(row) } }
                rows.removeAll(gone)
                if (representation) 200 to answer(gone) else 204 to null
            }
            else -> throw restFailure(405, "PGRST000", "Not handled: $method /rest/v1/$table")
        }
    }

    // PostgREST filters the app sends: column=eq.value and or=(a.eq.x,b.eq.y).
    private fun filter(column: String, expr: String): (JsonObject) -> Boolean {
        if (column == "or") {
            val parts = splitTopLevel(expr.removeSurrounding("(", ")")).map { filter(it.substringBefore("."), it.substringAfter(".")) }
            return { row -> parts.any { it(row) } }
        }
        val op = expr.substringBefore(".")
        val value = expr.substringAfter(".").removeSurrounding("\"")
        // Only eq is understood, inside or as well; PostgREST also has operators such as neq, gt,
        // lt, in and is, and a parameter such as order or limit, which PostgREST treats as a
        // modifier, is parsed here as a filter and rejected with 400.
        return when (op) {
            "eq" -> { row -> row.text(column) == value }
            else -> throw restFailure(400, "PGRST100", "Operator '$op' is not handled by the stand-in")
        }
    }

    private fun splitTopLevel(text: String): List<String> {
        val parts = mutableListOf<String>()
        var depth = 0
        var quoted = false
        var start = 0
        text.forEachIndexed { i, c ->
            when {
                c == '"' -> quoted = !quoted
                quoted -> Unit
                c == '(' -> depth++
                c == ')' -> depth--
                c == ',' && depth == 0 -> { parts.add(text.substring(start, i)); start = i + 1 }
            }
        }
        return parts + text.substring(start)
    }

    /**
     * The select list is taken as bare column names: names a row lacks are dropped silently, and
     * renames, casts or embedded tables are not parsed, whereas PostgREST reports a column that
     * does not exist as an error.
     */
    private fun project(row: JsonObject, select: String?): JsonObject =
        if (select == null || select == "*") row
        else JsonObject(row.filterKeys { it in select.split(",").map(String::trim) })

    private fun table(name: String) =
        tables[name] ?: throw restFailure(404, "42P01", "relation \"public.$name\" does not exist")

    private fun insertRow(table: String, row: JsonObject): JsonObject {
        val rows = table(table)
        val key = PRIMARY_KEYS.getValue(table)
        val stored = if (row.text(key) != null) row else JsonObject(row + (key to
            if (table in SERIAL_TABLES) JsonPrimitive(nextSerial++) else JsonPrimitive(UUID.randomUUID().toString())))
        if (rows.any { it.text(key) == stored.text(key) }) {
            throw restFailure(409, "23505", "duplicate key value violates unique constraint \"${table}_pkey\"")
        }
        rows.add(stored)
        return stored
    }

    private fun newUser(email: String, password: String, metadata: JsonObject, confirmed: Boolean): User {
        val now = Instant.now()
        return User(UUID.randomUUID().toString(), email.lowercase(), password, metadata, now, now.takeIf { confirmed })
            .also { users.add(it) }
    }

    private fun newSession(user: User): Session {
        user.lastSignInAt = Instant.now()
        return Session(token(), token(), user.id).also { sessions.add(it) }
    }

    private fun currentUser(token: String?): User {
        val session = sessions.find { it.accessToken == token } ?: throw authFailure(403, "bad_jwt", "invalid JWT")
        return users.first { it.id == session.userId }
    }

    private fun sessionJson(session: Session) = buildJsonObject {
        put("access_token", session.accessToken)
        put("token_type", "bearer")
        put("expires_in", EXPIRES_IN)
        put("expires_at", Instant.now().epochSecond + EXPIRES_IN)
        put("refresh_token", session.refreshToken)
        put("user", userJson(users.first { it.id == session.userId }))
    }

    private fun userJson(user: User) = buildJsonObject {
        put("id", user.id)
        put("aud", "authenticated")
        put("role", "authenticated")
        put("email", user.email)
        put("phone", "")
        user.confirmedAt?.let { put("email_confirmed_at", it.toString()); put("confirmed_at", it.toString()) }
        user.lastSignInAt?.let { put("last_sign_in_at", it.toString()) }
        put("app_metadata", buildJsonObject { put("provider", "email"); put("providers", buildJsonArray { add(JsonPrimitive("email")) }) })
        put("user_metadata", user.metadata)
        put("identities", JsonArray(emptyList()))
        put("created_at", user.createdAt.toString())
        put("updated_at", user.updatedAt.toString())
    }

    private fun authFailure(status: Int, code: String, message: String) =
        Failure(status, buildJsonObject { put("code", status); put("error_code", code); put("msg", message) })

    private fun restFailure(status: Int, code: String, message: String) =
        Failure(status, buildJsonObject { put("code", code); put("details", JsonNull); put("hint", JsonNull); put("message", message) })

    private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

    /**
     * Tokens are random hex strings looked up in the session list, not the signed JWTs GoTrue
     * issues, and they never lapse here, although the answer states an expiry of EXPIRES_IN
     * seconds.
     */
    private fun token() = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")

    private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)

    private companion object {
        const val EXPIRES_IN = 3600L
        val JSON = kotlinx.serialization.json.Json
        // Primary key of each table the app names; a row sent without it gets a fresh one.
        val PRIMARY_KEYS = mapOf(
            "profiles" to "id", "competenze" to "id", "scambio" to "scambio_id", "messaggi" to "id",
            "transazioni" to "id", "recensioni" to "id", "bad_words" to "id"
        )
        // Tables whose id is a bigint sequence (TransazioneDto.id is an Int); the others use uuids.
        val SERIAL_TABLES = setOf("transazioni", "bad_words")
    }
}

/** Starts the stand-in on the given port (default 54321) and keeps it running. */
fun main(args: Array<String>) {
    val standIn = SupabaseStandIn(args.firstOrNull()?.toInt() ?: 54321).start()
    println("Supabase stand-in listening on ${standIn.url}")
}
