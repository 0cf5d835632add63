/*
 * Holds the class name used as the lazy key of the BindsModule view model binding.
 */
package com.example.bancadeltempo.presentation.onboarding;

public final class OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.onboarding.OnboardingViewModel";

  static OnboardingViewModel keepFieldType = null;
}
