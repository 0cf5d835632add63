/*
 * Builds ProfileViewModel instances from six providers: UtenteRepository, CompetenzaRepository,
 * ScambioRepository, SupabaseRepository, AppDatabase and SettingsManager. The constructor stores
 * the providers without calling them. get() resolves each one and passes the results to
 * newInstance, which invokes the view model constructor. The two create overloads differ only in
 * the provider type they accept.
 */
package com.example.bancadeltempo.presentation.profile;

import com.example.bancadeltempo.data.local.AppDatabase;
import com.example.bancadeltempo.data.local.datastore.SettingsManager;
import com.example.bancadeltempo.data.repository.CompetenzaRepository;
import com.example.bancadeltempo.data.repository.ScambioRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Providers are kept instead of instances, so each dependency is resolved only when get() runs.
   */
  private final Provider<UtenteRepository> utenteRepositoryProvider;

  private final Provider<CompetenzaRepository> competenzaRepositoryProvider;

  private final Provider<ScambioRepository> scambioRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public ProfileViewModel_Factory(Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    // Each parameter has a distinct type, so a mismatched assignment would fail to compile rather
    // than wire the wrong dependency.
    this.utenteRepositoryProvider = utenteRepositoryProvider;
    this.competenzaRepositoryProvider = competenzaRepositoryProvider;
    this.scambioRepositoryProvider = scambioRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Resolves the providers left to right in constructor order, from UtenteRepository first to
    // SettingsManager last. A new ProfileViewModel results from every call, while sharing of the
    // dependencies rests on the scopes behind the providers. If any provider throws, no view model
    // is built.
    return newInstance(utenteRepositoryProvider.get(), competenzaRepositoryProvider.get(), scambioRepositoryProvider.get(), supabaseRepositoryProvider.get(), appDatabaseProvider.get(), settingsManagerProvider.get());
  }

  public static ProfileViewModel_Factory create(
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider,
      javax.inject.Provider<CompetenzaRepository> competenzaRepositoryProvider,
      javax.inject.Provider<ScambioRepository> scambioRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider,
      javax.inject.Provider<AppDatabase> appDatabaseProvider,
      javax.inject.Provider<SettingsManager> settingsManagerProvider) {
    // Each javax.inject provider is wrapped by Providers.asDaggerProvider so that the constructor,
    // which takes Dagger's Provider, can store it. The wrapping order matches the parameter order.
    return new ProfileViewModel_Factory(Providers.asDaggerProvider(utenteRepositoryProvider), Providers.asDaggerProvider(competenzaRepositoryProvider), Providers.asDaggerProvider(scambioRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider), Providers.asDaggerProvider(appDatabaseProvider), Providers.asDaggerProvider(settingsManagerProvider));
  }

  public static ProfileViewModel_Factory create(
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    // Dagger providers need no adaptation and are passed straight through.
    return new ProfileViewModel_Factory(utenteRepositoryProvider, competenzaRepositoryProvider, scambioRepositoryProvider, supabaseRepositoryProvider, appDatabaseProvider, settingsManagerProvider);
  }

  public static ProfileViewModel newInstance(UtenteRepository utenteRepository,
      CompetenzaRepository competenzaRepository, ScambioRepository scambioRepository,
      SupabaseRepository supabaseRepository, AppDatabase appDatabase,
      SettingsManager settingsManager) {
    // Builds the view model directly from ready instances, without any providers. The argument
    // order must follow the ProfileViewModel constructor.
    return new ProfileViewModel(utenteRepository, competenzaRepository, scambioRepository, supabaseRepository, appDatabase, settingsManager);
  }
}
