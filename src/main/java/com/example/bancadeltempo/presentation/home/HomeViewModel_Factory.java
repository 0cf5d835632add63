/*
 * Builds HomeViewModel instances for Dagger from eleven stored providers. Each get() call pulls
 * one value from every provider, in constructor parameter order, and hands them to newInstance,
 * which calls the HomeViewModel constructor. The two static create overloads differ only in
 * provider type: the javax.inject version wraps each argument with Providers.asDaggerProvider, and
 * the dagger.internal version stores them as given. The factory caches nothing, so each get()
 * yields a new HomeViewModel; whether its dependencies are shared depends on what each provider
 * returns.
 */
package com.example.bancadeltempo.presentation.home;

import android.content.Context;

import com.example.bancadeltempo.data.local.datastore.SettingsManager;
import com.example.bancadeltempo.data.mock.MockDataPreloader;
import com.example.bancadeltempo.data.repository.CompetenzaRepository;
import com.example.bancadeltempo.data.repository.ScambioRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.SyncRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;
import com.example.bancadeltempo.domain.usecase.GetCompetenzeUseCase;
import com.example.bancadeltempo.domain.usecase.GetUtenteUseCase;
import com.example.bancadeltempo.util.LocationHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are kept instead of resolved values, so every dependency is looked up again at each
   * get() rather than once when the factory is built.
   */
  private final Provider<GetCompetenzeUseCase> getCompetenzeUseCaseProvider;

  private final Provider<GetUtenteUseCase> getUtenteUseCaseProvider;

  private final Provider<UtenteRepository> utenteRepositoryProvider;

  private final Provider<CompetenzaRepository> competenzaRepositoryProvider;

  private final Provider<ScambioRepository> scambioRepositoryProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<MockDataPreloader> preloaderProvider;

  /**
   * The Context handed to HomeViewModel; which Context this is depends on the binding behind the
   * provider.
   */
  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers and calls none of them, so a dependency that cannot be supplied
   * fails at get(), not when the factory is built.
   */
  public HomeViewModel_Factory(Provider<GetCompetenzeUseCase> getCompetenzeUseCaseProvider,
      Provider<GetUtenteUseCase> getUtenteUseCaseProvider,
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<MockDataPreloader> preloaderProvider, Provider<Context> contextProvider) {
    this.getCompetenzeUseCaseProvider = getCompetenzeUseCaseProvider;
    this.getUtenteUseCaseProvider = getUtenteUseCaseProvider;
    this.utenteRepositoryProvider = utenteRepositoryProvider;
    this.competenzaRepositoryProvider = competenzaRepositoryProvider;
    this.scambioRepositoryProvider = scambioRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.preloaderProvider = preloaderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in parameter
    // order; if one throws, the providers after it are not called and no view model is created.
    return newInstance(getCompetenzeUseCaseProvider.get(), getUtenteUseCaseProvider.get(), utenteRepositoryProvider.get(), competenzaRepositoryProvider.get(), scambioRepositoryProvider.get(), syncRepositoryProvider.get(), supabaseRepositoryProvider.get(), settingsManagerProvider.get(), locationHelperProvider.get(), preloaderProvider.get(), contextProvider.get());
  }

  /**
   * Overload taking javax.inject providers; each one is adapted to a dagger.internal Provider
   * before it is stored, so the fields hold one provider type whichever overload is used.
   */
  public static HomeViewModel_Factory create(
      javax.inject.Provider<GetCompetenzeUseCase> getCompetenzeUseCaseProvider,
      javax.inject.Provider<GetUtenteUseCase> getUtenteUseCaseProvider,
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider,
      javax.inject.Provider<CompetenzaRepository> competenzaRepositoryProvider,
      javax.inject.Provider<ScambioRepository> scambioRepositoryProvider,
      javax.inject.Provider<SyncRepository> syncRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider,
      javax.inject.Provider<SettingsManager> settingsManagerProvider,
      javax.inject.Provider<LocationHelper> locationHelperProvider,
      javax.inject.Provider<MockDataPreloader> preloaderProvider,
      javax.inject.Provider<Context> contextProvider) {
    // Each wrapper takes the same position as its argument; all eleven dependency types differ, so
    // a swapped position would not compile.
    return new HomeViewModel_Factory(Providers.asDaggerProvider(getCompetenzeUseCaseProvider), Providers.asDaggerProvider(getUtenteUseCaseProvider), Providers.asDaggerProvider(utenteRepositoryProvider), Providers.asDaggerProvider(competenzaRepositoryProvider), Providers.asDaggerProvider(scambioRepositoryProvider), Providers.asDaggerProvider(syncRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider), Providers.asDaggerProvider(settingsManagerProvider), Providers.asDaggerProvider(locationHelperProvider), Providers.asDaggerProvider(preloaderProvider), Providers.asDaggerProvider(contextProvider));
  }

  /**
   * Overload for providers that already have the dagger.internal type; they are stored without
   * wrapping.
   */
  public static HomeViewModel_Factory create(
      Provider<GetCompetenzeUseCase> getCompetenzeUseCaseProvider,
      Provider<GetUtenteUseCase> getUtenteUseCaseProvider,
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<MockDataPreloader> preloaderProvider, Provider<Context> contextProvider) {
    return new HomeViewModel_Factory(getCompetenzeUseCaseProvider, getUtenteUseCaseProvider, utenteRepositoryProvider, competenzaRepositoryProvider, scambioRepositoryProvider, syncRepositoryProvider, supabaseRepositoryProvider, settingsManagerProvider, locationHelperProvider, preloaderProvider, contextProvider);
  }

  /**
   * Constructs the view model directly from resolved dependencies with no providers involved, so a
   * caller that already holds all eleven values can build one without a factory instance.
   */
  public static HomeViewModel newInstance(GetCompetenzeUseCase getCompetenzeUseCase,
      GetUtenteUseCase getUtenteUseCase, UtenteRepository utenteRepository,
      CompetenzaRepository competenzaRepository, ScambioRepository scambioRepository,
      SyncRepository syncRepository, SupabaseRepository supabaseRepository,
      SettingsManager settingsManager, LocationHelper locationHelper,
      MockDataPreloader preloader, Context context) {
    // Arguments are positional; this order has to match the HomeViewModel constructor's parameter
    // list, and get() relies on the same order.
    return new HomeViewModel(getCompetenzeUseCase, getUtenteUseCase, utenteRepository, competenzaRepository, scambioRepository, syncRepository, supabaseRepository, settingsManager, locationHelper, preloader, context);
  }
}
