/*
 * Dagger factory that returns the boolean from
 * NotificationsViewModel_HiltModules.KeyModule.provide, unboxed through the static provide and
 * boxed through get, for any caller that wants it.
 */
package com.example.bancadeltempo.presentation.notifications;

import dagger.internal.Factory;

public final class NotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Because the JVM initializes this nested class only on first access, INSTANCE comes into being
   * lazily, once, on the first create call.
   */
  private static final class InstanceHolder {
    static final NotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
