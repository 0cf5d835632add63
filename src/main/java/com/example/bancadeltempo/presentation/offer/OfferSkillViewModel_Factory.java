/*
 * Creates OfferSkillViewModel instances for Dagger from four stored providers for the competenza,
 * utente, scambio and Supabase repositories. get() resolves all four on every call and passes them
 * to newInstance, so each call builds a new view model with freshly looked-up dependencies. The
 * javax.inject create overload adapts each provider with Providers.asDaggerProvider, while the
 * dagger.internal overload stores them as given.
 */
package com.example.bancadeltempo.presentation.offer;

import com.example.bancadeltempo.data.repository.CompetenzaRepository;
import com.example.bancadeltempo.data.repository.ScambioRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class OfferSkillViewModel_Factory implements Factory<OfferSkillViewModel> {
  private final Provider<CompetenzaRepository> competenzaRepositoryProvider;

  private final Provider<UtenteRepository> utenteRepositoryProvider;

  private final Provider<ScambioRepository> scambioRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  /**
   * Stores the providers without calling them; resolution waits until get().
   */
  public OfferSkillViewModel_Factory(Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    this.competenzaRepositoryProvider = competenzaRepositoryProvider;
    this.utenteRepositoryProvider = utenteRepositoryProvider;
    this.scambioRepositoryProvider = scambioRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
  }

  @Override
  public OfferSkillViewModel get() {
    // Arguments are evaluated left to right, so a provider that throws stops the ones after it
    // from being called and no view model is built.
    return newInstance(competenzaRepositoryProvider.get(), utenteRepositoryProvider.get(), scambioRepositoryProvider.get(), supabaseRepositoryProvider.get());
  }

  public static OfferSkillViewModel_Factory create(
      javax.inject.Provider<CompetenzaRepository> competenzaRepositoryProvider,
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider,
      javax.inject.Provider<ScambioRepository> scambioRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider) {
    // Each wrapper takes the same position as its argument; all four repository types differ, so a
    // swapped position would not compile.
    return new OfferSkillViewModel_Factory(Providers.asDaggerProvider(competenzaRepositoryProvider), Providers.asDaggerProvider(utenteRepositoryProvider), Providers.asDaggerProvider(scambioRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider));
  }

  public static OfferSkillViewModel_Factory create(
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    return new OfferSkillViewModel_Factory(competenzaRepositoryProvider, utenteRepositoryProvider, scambioRepositoryProvider, supabaseRepositoryProvider);
  }

  public static OfferSkillViewModel newInstance(CompetenzaRepository competenzaRepository,
      UtenteRepository utenteRepository, ScambioRepository scambioRepository,
      SupabaseRepository supabaseRepository) {
    // Positional call: the order must match OfferSkillViewModel's constructor, which get() and
    // both create paths rely on.
    return new OfferSkillViewModel(competenzaRepository, utenteRepository, scambioRepository, supabaseRepository);
  }
}
