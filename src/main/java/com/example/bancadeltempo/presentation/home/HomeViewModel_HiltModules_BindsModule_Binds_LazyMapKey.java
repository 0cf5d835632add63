/*
 * Supplies the class-name string that Dagger matches as the lazy map key for BindsModule's
 * HomeViewModel entry.
 */
package com.example.bancadeltempo.presentation.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the key class referenced.
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.home.HomeViewModel";
}
