/*
 * Supplies KeyModule's boolean map entry as a Factory. create() always returns one shared
 * instance, which the nested holder class builds only on first use. get() boxes the value that
 * KeyModule.provide() returns.
 */
package com.example.bancadeltempo.presentation.chat;

import dagger.internal.Factory;

public final class InstantChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InstantChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InstantChatViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final InstantChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstantChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
