/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, so get() always returns true.
 * create() hands back one shared instance kept in InstanceHolder, which the JVM initializes only
 * on first access to that nested class.
 */
package com.example.bancadeltempo.presentation.offer;

import dagger.internal.Factory;

public final class OfferSkillViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OfferSkillViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OfferSkillViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OfferSkillViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfferSkillViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
