/*
 * Keeps AuthViewModel's fully qualified name as the string form of its lazy map key.
 */
package com.example.bancadeltempo.presentation.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.auth.AuthViewModel";
}
