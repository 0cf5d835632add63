/*
 * Copies the local recovery flag into the view model so its recovery-intent state matches.
 */
package com.example.bancadeltempo

import androidx.compose.runtime.MutableState

internal suspend fun syncRecoveryIntent(
    mainViewModel: MainViewModel,
    isRecoveryFlowActive: MutableState<Boolean>
) {
    mainViewModel.setRecoveryIntentActive(isRecoveryFlowActive.value)
}
