/*
 * Change handler that disregards the action and simply calls the repository's refreshScambi.
 */
package com.example.bancadeltempo.data.repository

import io.github.jan.supabase.realtime.PostgresAction

private class RefreshScambiAction(private val repository: SupabaseRepository) {
    suspend operator fun invoke(action: PostgresAction) { repository.refreshScambi() }
}
