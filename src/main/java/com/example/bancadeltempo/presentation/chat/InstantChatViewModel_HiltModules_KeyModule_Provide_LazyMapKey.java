/*
 * Keeps the view model's class name as a string key, and a field that keeps its type referenced.
 */
package com.example.bancadeltempo.presentation.chat;

public final class InstantChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.chat.InstantChatViewModel";

  static InstantChatViewModel keepFieldType;
}
