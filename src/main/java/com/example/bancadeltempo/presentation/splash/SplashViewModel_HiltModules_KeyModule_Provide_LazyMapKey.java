/*
 * Holds the class name string used as KeyModule's lazy map key, with a SplashViewModel-typed field
 * keeping that type referenced.
 */
package com.example.bancadeltempo.presentation.splash;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.splash.SplashViewModel";

  static SplashViewModel keepFieldType;
}
