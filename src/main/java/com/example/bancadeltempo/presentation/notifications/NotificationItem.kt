/*
 * One notification row: shown text, formatted time and icon, plus sender and exchange ids.
 */
package com.example.bancadeltempo.presentation.notifications

import androidx.compose.ui.graphics.vector.ImageVector

data class NotificationItem(
    val id: String,
    val text: String,
    val time: String,
    val icon: ImageVector,
    val senderId: String,
    val scambioId: String?
)
