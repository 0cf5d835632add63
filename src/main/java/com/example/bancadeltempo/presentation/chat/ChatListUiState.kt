/*
 * Chat list screen state, which starts out loading with no chats and no known user.
 */
package com.example.bancadeltempo.presentation.chat

data class ChatListUiState(
    val chats: List<ChatListItem> = emptyList(),
    val isLoading: Boolean = true,
    val myUserId: String? = null,
)
