/*
 * Registers OfferSkillViewModel with Hilt's view-model maps under a lazy class key. BindsModule
 * exposes the injected OfferSkillViewModel as a ViewModel in the map, and KeyModule adds the same
 * key, valued true, to the key set, which the separate provide factory reads through
 * KeyModule.provide().
 */
package com.example.bancadeltempo.presentation.offer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OfferSkillViewModel_HiltModules {
  private OfferSkillViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OfferSkillViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OfferSkillViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OfferSkillViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
