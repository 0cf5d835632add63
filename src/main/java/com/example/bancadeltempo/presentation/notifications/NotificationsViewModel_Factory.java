/*
 * Creates NotificationsViewModel instances for Dagger from one stored SupabaseRepository provider.
 * Each get() resolves the provider afresh and passes the result to newInstance, so every call
 * returns a new view model. The javax.inject create overload wraps its argument with
 * Providers.asDaggerProvider; the other overload stores it unchanged.
 */
package com.example.bancadeltempo.presentation.notifications;

import com.example.bancadeltempo.data.repository.SupabaseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  public NotificationsViewModel_Factory(Provider<SupabaseRepository> supabaseRepositoryProvider) {
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
  }

  @Override
  public NotificationsViewModel get() {
    return newInstance(supabaseRepositoryProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider) {
    return new NotificationsViewModel_Factory(Providers.asDaggerProvider(supabaseRepositoryProvider));
  }

  public static NotificationsViewModel_Factory create(
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    return new NotificationsViewModel_Factory(supabaseRepositoryProvider);
  }

  public static NotificationsViewModel newInstance(SupabaseRepository supabaseRepository) {
    // Direct construction without a provider, for callers that already hold a SupabaseRepository.
    return new NotificationsViewModel(supabaseRepository);
  }
}
