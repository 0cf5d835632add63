/*
 * Holds ChatViewModel's fully qualified name as the lazy map key string for the BindsModule
 * binding.
 */
package com.example.bancadeltempo.presentation.chat;

public final class ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChatViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.chat.ChatViewModel";
}
