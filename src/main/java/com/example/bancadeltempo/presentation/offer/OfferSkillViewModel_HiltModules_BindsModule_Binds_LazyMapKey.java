/*
 * Holds the class name used as the lazy map key for BindsModule's OfferSkillViewModel binding.
 */
package com.example.bancadeltempo.presentation.offer;

public final class OfferSkillViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the key class referenced.
  static OfferSkillViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.offer.OfferSkillViewModel";
}
