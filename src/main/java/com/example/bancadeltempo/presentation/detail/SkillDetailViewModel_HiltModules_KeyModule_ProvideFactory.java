/*
 * Supplies KeyModule's boolean map entry as a Factory. create() always returns one shared
 * instance, which the nested holder class builds only on first use. get() boxes the value from
 * KeyModule.provide().
 */
package com.example.bancadeltempo.presentation.detail;

import dagger.internal.Factory;

public final class SkillDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SkillDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SkillDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SkillDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SkillDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
