/*
 * Change handler that ignores the incoming action's contents and only calls the repository's
 * refreshMessaggi.
 */
package com.example.bancadeltempo.data.repository

import io.github.jan.supabase.realtime.PostgresAction

private class RefreshMessaggiAction(private val repository: SupabaseRepository) {
    suspend operator fun invoke(action: PostgresAction) { repository.refreshMessaggi() }
}
