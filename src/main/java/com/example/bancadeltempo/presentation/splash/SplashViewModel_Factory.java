/*
 * Supplies SplashViewModel instances for Dagger from three held providers, for SettingsManager,
 * SyncRepository and SupabaseRepository. Each get() call pulls one value from each provider and
 * passes them, in that order, to newInstance, which calls the view model constructor. The two
 * create overloads accept either javax.inject or Dagger providers. The javax.inject overload wraps
 * its providers with Providers.asDaggerProvider first, so the fields always hold Dagger providers.
 */
package com.example.bancadeltempo.presentation.splash;

import com.example.bancadeltempo.data.local.datastore.SettingsManager;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.SyncRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  public SplashViewModel_Factory(Provider<SettingsManager> settingsManagerProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // Every call resolves all three providers again, so whether dependencies are shared between
    // view models depends on those providers' scoping, not on this factory.
    return newInstance(settingsManagerProvider.get(), syncRepositoryProvider.get(), supabaseRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(
      javax.inject.Provider<SettingsManager> settingsManagerProvider,
      javax.inject.Provider<SyncRepository> syncRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider) {
    // Converting here lets both create overloads share the single constructor without changing the
    // stored field types.
    return new SplashViewModel_Factory(Providers.asDaggerProvider(settingsManagerProvider), Providers.asDaggerProvider(syncRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider));
  }

  public static SplashViewModel_Factory create(Provider<SettingsManager> settingsManagerProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    return new SplashViewModel_Factory(settingsManagerProvider, syncRepositoryProvider, supabaseRepositoryProvider);
  }

  public static SplashViewModel newInstance(SettingsManager settingsManager,
      SyncRepository syncRepository, SupabaseRepository supabaseRepository) {
    return new SplashViewModel(settingsManager, syncRepository, supabaseRepository);
  }
}
