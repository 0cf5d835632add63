/*
 * Declares two Dagger modules that register InstantChatViewModel under its class as a lazy map
 * key. KeyModule adds a true entry to the key set Hilt checks to know which view models it may
 * create. BindsModule puts the view model itself into the ViewModel map under the same key.
 */
package com.example.bancadeltempo.presentation.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InstantChatViewModel_HiltModules {
  private InstantChatViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InstantChatViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InstantChatViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InstantChatViewModel vm);
  }
}
