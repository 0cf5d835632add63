/*
 * Holds the class name used as the lazy map key for KeyModule's OfferSkillViewModel key-set entry.
 */
package com.example.bancadeltempo.presentation.offer;

public final class OfferSkillViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the key class referenced.
  static OfferSkillViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.bancadeltempo.presentation.offer.OfferSkillViewModel";
}
