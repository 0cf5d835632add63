/*
 * Supplies GetCompetenzeUseCase instances to Dagger from three repository providers. The
 * constructor only stores the providers, and each get call pulls one value from each of them and
 * passes the three, in constructor order, to newInstance. The two create overloads differ only in
 * the provider type they accept: the javax.inject variant wraps each argument with
 * Providers.asDaggerProvider first. newInstance can also be called directly with ready
 * repositories, without any providers.
 */
package com.example.bancadeltempo.domain.usecase;

import com.example.bancadeltempo.data.repository.CompetenzaRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetCompetenzeUseCase_Factory implements Factory<GetCompetenzeUseCase> {
  private final Provider<CompetenzaRepository> competenzaRepositoryProvider;

  private final Provider<UtenteRepository> utenteRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  public GetCompetenzeUseCase_Factory(
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    this.competenzaRepositoryProvider = competenzaRepositoryProvider;
    this.utenteRepositoryProvider = utenteRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
  }

  @Override
  public GetCompetenzeUseCase get() {
    // A new use case is built on every call, while whether the repositories themselves are shared
    // depends on how each provider is scoped.
    return newInstance(competenzaRepositoryProvider.get(), utenteRepositoryProvider.get(), supabaseRepositoryProvider.get());
  }

  public static GetCompetenzeUseCase_Factory create(
      javax.inject.Provider<CompetenzaRepository> competenzaRepositoryProvider,
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider) {
    // Adapts javax.inject providers so that the one stored field type, dagger.internal.Provider,
    // serves both entry points.
    return new GetCompetenzeUseCase_Factory(Providers.asDaggerProvider(competenzaRepositoryProvider), Providers.asDaggerProvider(utenteRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider));
  }

  public static GetCompetenzeUseCase_Factory create(
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    return new GetCompetenzeUseCase_Factory(competenzaRepositoryProvider, utenteRepositoryProvider, supabaseRepositoryProvider);
  }

  /**
   * A plain constructor call with no null checks here, so null repositories pass straight through
   * to GetCompetenzeUseCase.
   */
  public static GetCompetenzeUseCase newInstance(CompetenzaRepository competenzaRepository,
      UtenteRepository utenteRepository, SupabaseRepository supabaseRepository) {
    return new GetCompetenzeUseCase(competenzaRepository, utenteRepository, supabaseRepository);
  }
}
