/*
 * Holds the class name that Dagger matches as the lazy map key for KeyModule's
 * NotificationsViewModel key-set entry.
 */
package com.example.bancadeltempo.presentation.notifications;

public final class NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the key class referenced.
  static NotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.notifications.NotificationsViewModel";
}
