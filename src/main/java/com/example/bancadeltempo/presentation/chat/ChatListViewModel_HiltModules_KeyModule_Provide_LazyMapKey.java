/*
 * Lazy map key string for the KeyModule entry, which must equal ChatListViewModel's fully
 * qualified name.
 */
package com.example.bancadeltempo.presentation.chat;

public final class ChatListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChatListViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.chat.ChatListViewModel";
}
