/*
 * Holds the class name used as the lazy key of the BindsModule view model binding.
 */
package com.example.bancadeltempo.presentation.profile;

public final class EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.profile.EditProfileViewModel";

  static EditProfileViewModel keepFieldType = null;
}
