/*
 * Supplies ManageScambioUseCase instances, each built around one ScambioRepository taken from the
 * stored provider on every get call and passed to the constructor through newInstance.
 */
package com.example.bancadeltempo.domain.usecase;

import com.example.bancadeltempo.data.repository.ScambioRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ManageScambioUseCase_Factory implements Factory<ManageScambioUseCase> {
  private final Provider<ScambioRepository> scambioRepositoryProvider;

  public ManageScambioUseCase_Factory(Provider<ScambioRepository> scambioRepositoryProvider) {
    this.scambioRepositoryProvider = scambioRepositoryProvider;
  }

  @Override
  public ManageScambioUseCase get() {
    // Provider.get is called once per request, so the scoping of ScambioRepository decides whether
    // use cases share one repository.
    return newInstance(scambioRepositoryProvider.get());
  }

  public static ManageScambioUseCase_Factory create(
      javax.inject.Provider<ScambioRepository> scambioRepositoryProvider) {
    // Wraps a javax.inject provider into the Dagger provider type that the field holds.
    return new ManageScambioUseCase_Factory(Providers.asDaggerProvider(scambioRepositoryProvider));
  }

  public static ManageScambioUseCase_Factory create(
      Provider<ScambioRepository> scambioRepositoryProvider) {
    return new ManageScambioUseCase_Factory(scambioRepositoryProvider);
  }

  public static ManageScambioUseCase newInstance(ScambioRepository scambioRepository) {
    return new ManageScambioUseCase(scambioRepository);
  }
}
