/*
 * Builds EditProfileViewModel instances for the injection graph from two providers, one for
 * UtenteRepository and one for SupabaseRepository. get() pulls one instance from each provider and
 * hands both to newInstance, which calls the constructor. The create overloads only wrap the
 * providers or pass them on.
 */
package com.example.bancadeltempo.presentation.profile;

import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<UtenteRepository> utenteRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  public EditProfileViewModel_Factory(Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    this.utenteRepositoryProvider = utenteRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // The providers are asked in constructor order on each call, so this argument list must follow
    // the view model's constructor.
    return newInstance(utenteRepositoryProvider.get(), supabaseRepositoryProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider) {
    // javax.inject providers are adapted to Dagger's Provider type before they are stored.
    return new EditProfileViewModel_Factory(Providers.asDaggerProvider(utenteRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider));
  }

  public static EditProfileViewModel_Factory create(
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider) {
    return new EditProfileViewModel_Factory(utenteRepositoryProvider, supabaseRepositoryProvider);
  }

  /**
   * This method is static, so callers that already hold the instances can build the view model
   * without any providers.
   */
  public static EditProfileViewModel newInstance(UtenteRepository utenteRepository,
      SupabaseRepository supabaseRepository) {
    return new EditProfileViewModel(utenteRepository, supabaseRepository);
  }
}
