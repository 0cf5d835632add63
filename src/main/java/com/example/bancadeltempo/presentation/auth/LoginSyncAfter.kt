/*
 * Starts realtime sync and then pulls data from Supabase after login. Any exception is logged and
 * swallowed, so sync failures never propagate.
 */
package com.example.bancadeltempo.presentation.auth

internal class LoginSyncAfter(
        private val viewModel: AuthViewModel
) {
    suspend operator fun invoke() {
        try {
            // If this call throws, syncFromSupabase is skipped and control goes straight to the
            // log line.
            viewModel.syncRepository.startRealtimeSync()
            viewModel.syncRepository.syncFromSupabase()
        } catch (e: Exception) {
            android.util.Log.e(viewModel.TAG, "Errore sync post-login: ${e.message}")
        }
    }
}
