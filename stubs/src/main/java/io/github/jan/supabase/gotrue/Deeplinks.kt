// Stand-in for supabase-kt's Android-only handleDeeplinks (its Android variant is not served here):
// imports the session that an auth link (bancadeltempo://login-callback#access_token=...) carries.
package io.github.jan.supabase.gotrue

import android.content.Intent
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.gotrue.user.UserSession

// The link the activity's intent filter accepts (AndroidManifest.xml).
private const val DEEPLINK_SCHEME = "bancadeltempo"
private const val DEEPLINK_HOST = "login-callback"

/**
 * A link whose fragment holds access_token and refresh_token is parsed and, once the user of the
 * token has been retrieved, imported as the current session (in the background, on the auth
 * scope); [onSessionSuccess] then gets that session. Other intents are ignored.
 */
fun SupabaseClient.handleDeeplinks(intent: Intent, onSessionSuccess: (UserSession) -> Unit = {}) {
    val data = intent.data ?: return
    if (data.scheme != DEEPLINK_SCHEME || data.host != DEEPLINK_HOST) return
    val fragment = data.fragment ?: return
    if (!fragment.contains("access_token=")) return
    auth.parseFragmentAndImportSession(fragment, onSessionSuccess)
}
