/*
 * Screen state: the current notification rows and whether loading is still in progress.
 */
package com.example.bancadeltempo.presentation.notifications

data class NotificationUiState(
    val notifications: List<NotificationItem> = emptyList(),
    val isLoading: Boolean = false
)
