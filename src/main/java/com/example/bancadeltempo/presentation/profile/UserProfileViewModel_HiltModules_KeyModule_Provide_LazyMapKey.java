/*
 * Holds the class name used as the lazy key of the KeyModule key-set entry.
 */
package com.example.bancadeltempo.presentation.profile;

public final class UserProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.profile.UserProfileViewModel";

  static UserProfileViewModel keepFieldType = null;
}
