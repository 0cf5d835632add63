/*
 * Builds CreditHistoryViewModel instances from three stored providers: the user, exchange and
 * Supabase repositories. Nothing is resolved at construction time. Each get() call asks every
 * provider for a value and hands the three values in order to newInstance, which calls the
 * constructor. Both create overloads reach the same constructor, and the javax.inject variant
 * adapts its arguments first.
 */
package com.example.bancadeltempo.presentation.credits;

import com.example.bancadeltempo.data.repository.ScambioRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CreditHistoryViewModel_Factory implements Factory<CreditHistoryViewModel> {
  private final Provider<UtenteRepository> utenteRepositoryProvider;

  private final Provider<ScambioRepository> scambioRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  public CreditHistoryViewModel_Factory(Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    // Providers are only stored here and are not called or null-checked, so a null provider would
    // surface only on the first get().
    this.utenteRepositoryProvider = utenteRepositoryProvider;
    this.scambioRepositoryProvider = scambioRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
  }

  @Override
  public CreditHistoryViewModel get() {
    // The order (UtenteRepository, ScambioRepository, SupabaseRepository) must match newInstance's
    // parameters. No instance is cached, so each call returns a new view model.
    return newInstance(utenteRepositoryProvider.get(), scambioRepositoryProvider.get(), supabaseRepositoryProvider.get());
  }

  public static CreditHistoryViewModel_Factory create(
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider,
      javax.inject.Provider<ScambioRepository> scambioRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider) {
    // Converts each javax.inject.Provider with Providers.asDaggerProvider so both create overloads
    // feed the same constructor.
    return new CreditHistoryViewModel_Factory(Providers.asDaggerProvider(utenteRepositoryProvider), Providers.asDaggerProvider(scambioRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider));
  }

  public static CreditHistoryViewModel_Factory create(
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    return new CreditHistoryViewModel_Factory(utenteRepositoryProvider, scambioRepositoryProvider, supabaseRepositoryProvider);
  }

  /**
   * Static, so a caller holding the three repositories can build the view model directly without
   * any provider.
   */
  public static CreditHistoryViewModel newInstance(UtenteRepository utenteRepository,
      ScambioRepository scambioRepository, SupabaseRepository supabaseRepository) {
    return new CreditHistoryViewModel(utenteRepository, scambioRepository, supabaseRepository);
  }
}
