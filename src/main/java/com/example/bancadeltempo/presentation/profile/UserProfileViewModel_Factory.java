/*
 * Builds UserProfileViewModel instances from providers of UtenteRepository, CompetenzaRepository,
 * SupabaseRepository and SavedStateHandle. get() resolves all four and passes them to newInstance,
 * which calls the constructor. The create overloads accept either javax.inject or Dagger providers
 * and store them unresolved.
 */
package com.example.bancadeltempo.presentation.profile;

import androidx.lifecycle.SavedStateHandle;

import com.example.bancadeltempo.data.repository.CompetenzaRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private final Provider<UtenteRepository> utenteRepositoryProvider;

  private final Provider<CompetenzaRepository> competenzaRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  /**
   * In Hilt a SavedStateHandle belongs to the component of a single view model. This provider is
   * therefore expected to yield the handle for the instance being built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public UserProfileViewModel_Factory(Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.utenteRepositoryProvider = utenteRepositoryProvider;
    this.competenzaRepositoryProvider = competenzaRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // Each call resolves the four providers in constructor order and returns a new view model. An
    // exception from any provider stops construction.
    return newInstance(utenteRepositoryProvider.get(), competenzaRepositoryProvider.get(), supabaseRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static UserProfileViewModel_Factory create(
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider,
      javax.inject.Provider<CompetenzaRepository> competenzaRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    // Each javax.inject provider is adapted with Providers.asDaggerProvider, and the parameter
    // order is kept.
    return new UserProfileViewModel_Factory(Providers.asDaggerProvider(utenteRepositoryProvider), Providers.asDaggerProvider(competenzaRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider), Providers.asDaggerProvider(savedStateHandleProvider));
  }

  public static UserProfileViewModel_Factory create(
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // These are already Dagger providers, so they are stored as given.
    return new UserProfileViewModel_Factory(utenteRepositoryProvider, competenzaRepositoryProvider, supabaseRepositoryProvider, savedStateHandleProvider);
  }

  public static UserProfileViewModel newInstance(UtenteRepository utenteRepository,
      CompetenzaRepository competenzaRepository, SupabaseRepository supabaseRepository,
      SavedStateHandle savedStateHandle) {
    // The argument order mirrors the UserProfileViewModel constructor, so change both together
    // when its parameters change.
    return new UserProfileViewModel(utenteRepository, competenzaRepository, supabaseRepository, savedStateHandle);
  }
}
