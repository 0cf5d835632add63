/*
 * Builds a MainViewModel from four providers: chat repository, Supabase repository, app database
 * and settings manager. get() pulls one value from each provider and hands them to newInstance,
 * which calls the constructor. The two create overloads differ only in the provider type they
 * accept. The factory keeps the providers rather than their values, so every get() asks each
 * provider again.
 */
package com.example.bancadeltempo;

import com.example.bancadeltempo.data.local.AppDatabase;
import com.example.bancadeltempo.data.local.datastore.SettingsManager;
import com.example.bancadeltempo.data.repository.ChatRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public MainViewModel_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are read left to right in the constructor's parameter order; if any of them
    // throws, no ViewModel is built.
    return newInstance(chatRepositoryProvider.get(), supabaseRepositoryProvider.get(), appDatabaseProvider.get(), settingsManagerProvider.get());
  }

  public static MainViewModel_Factory create(
      javax.inject.Provider<ChatRepository> chatRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider,
      javax.inject.Provider<AppDatabase> appDatabaseProvider,
      javax.inject.Provider<SettingsManager> settingsManagerProvider) {
    // Wraps each javax.inject.Provider to fit the dagger.internal.Provider fields; otherwise it
    // behaves like the overload below.
    return new MainViewModel_Factory(Providers.asDaggerProvider(chatRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider), Providers.asDaggerProvider(appDatabaseProvider), Providers.asDaggerProvider(settingsManagerProvider));
  }

  public static MainViewModel_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new MainViewModel_Factory(chatRepositoryProvider, supabaseRepositoryProvider, appDatabaseProvider, settingsManagerProvider);
  }

  public static MainViewModel newInstance(ChatRepository chatRepository,
      SupabaseRepository supabaseRepository, AppDatabase appDatabase,
      SettingsManager settingsManager) {
    // Argument order must match MainViewModel's constructor; changing that constructor needs the
    // same change here and in get().
    return new MainViewModel(chatRepository, supabaseRepository, appDatabase, settingsManager);
  }
}
