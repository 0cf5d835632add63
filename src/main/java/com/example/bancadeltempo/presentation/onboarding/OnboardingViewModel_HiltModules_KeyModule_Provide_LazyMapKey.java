/*
 * Holds the class name used as the lazy key of the KeyModule key-set entry.
 */
package com.example.bancadeltempo.presentation.onboarding;

public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.onboarding.OnboardingViewModel";

  static OnboardingViewModel keepFieldType = null;
}
