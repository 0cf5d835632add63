/*
 * Builds AuthViewModel instances for Hilt from six providers: UtenteRepository,
 * SupabaseRepository, SyncRepository, LocationHelper, SettingsManager and an Android Context. The
 * constructor only stores the providers, and nothing is resolved until get. Each get asks every
 * provider once and feeds the six values to newInstance in the order of AuthViewModel's
 * constructor. The create overloads let callers pass either javax.inject or Dagger providers, and
 * the former are wrapped with Providers.asDaggerProvider before being stored.
 */
package com.example.bancadeltempo.presentation.auth;

import android.content.Context;

import com.example.bancadeltempo.data.local.datastore.SettingsManager;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.SyncRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;
import com.example.bancadeltempo.util.LocationHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<UtenteRepository> utenteRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * The Context is injected like any other dependency, and which Context arrives is decided by the
   * binding behind this provider.
   */
  private final Provider<Context> contextProvider;

  public AuthViewModel_Factory(Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<Context> contextProvider) {
    this.utenteRepositoryProvider = utenteRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthViewModel get() {
    // Arguments are evaluated left to right, so a provider that throws stops construction before
    // AuthViewModel's constructor runs, and the providers after it are not queried.
    return newInstance(utenteRepositoryProvider.get(), supabaseRepositoryProvider.get(), syncRepositoryProvider.get(), locationHelperProvider.get(), settingsManagerProvider.get(), contextProvider.get());
  }

  public static AuthViewModel_Factory create(
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider,
      javax.inject.Provider<SyncRepository> syncRepositoryProvider,
      javax.inject.Provider<LocationHelper> locationHelperProvider,
      javax.inject.Provider<SettingsManager> settingsManagerProvider,
      javax.inject.Provider<Context> contextProvider) {
    // Each javax.inject provider is wrapped one by one in the positional order the constructor
    // expects. All six types differ, so a swapped pair fails to compile rather than misbinding.
    return new AuthViewModel_Factory(Providers.asDaggerProvider(utenteRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider), Providers.asDaggerProvider(syncRepositoryProvider), Providers.asDaggerProvider(locationHelperProvider), Providers.asDaggerProvider(settingsManagerProvider), Providers.asDaggerProvider(contextProvider));
  }

  public static AuthViewModel_Factory create(Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<SettingsManager> settingsManagerProvider, Provider<Context> contextProvider) {
    return new AuthViewModel_Factory(utenteRepositoryProvider, supabaseRepositoryProvider, syncRepositoryProvider, locationHelperProvider, settingsManagerProvider, contextProvider);
  }

  /**
   * Usable without Dagger, for example in tests, by passing the six collaborators directly.
   */
  public static AuthViewModel newInstance(UtenteRepository utenteRepository,
      SupabaseRepository supabaseRepository, SyncRepository syncRepository,
      LocationHelper locationHelper, SettingsManager settingsManager, Context context) {
    return new AuthViewModel(utenteRepository, supabaseRepository, syncRepository, locationHelper, settingsManager, context);
  }
}
