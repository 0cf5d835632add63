/*
 * Supplies GetUtenteUseCase instances from a single UtenteRepository provider: get reads the
 * provider once per call and hands the result to newInstance, which calls the constructor.
 */
package com.example.bancadeltempo.domain.usecase;

import com.example.bancadeltempo.data.repository.UtenteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GetUtenteUseCase_Factory implements Factory<GetUtenteUseCase> {
  private final Provider<UtenteRepository> utenteRepositoryProvider;

  public GetUtenteUseCase_Factory(Provider<UtenteRepository> utenteRepositoryProvider) {
    this.utenteRepositoryProvider = utenteRepositoryProvider;
  }

  @Override
  public GetUtenteUseCase get() {
    // Each call yields a fresh use case object.
    return newInstance(utenteRepositoryProvider.get());
  }

  public static GetUtenteUseCase_Factory create(
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider) {
    // The javax.inject overload wraps the provider with Providers.asDaggerProvider, so both
    // overloads store the same field type.
    return new GetUtenteUseCase_Factory(Providers.asDaggerProvider(utenteRepositoryProvider));
  }

  public static GetUtenteUseCase_Factory create(
      Provider<UtenteRepository> utenteRepositoryProvider) {
    return new GetUtenteUseCase_Factory(utenteRepositoryProvider);
  }

  public static GetUtenteUseCase newInstance(UtenteRepository utenteRepository) {
    return new GetUtenteUseCase(utenteRepository);
  }
}
