/*
 * Builds SkillDetailViewModel instances from five stored providers: two repositories, two use
 * cases and the saved state handle. Construction only records the providers. Each get() call
 * resolves all five and passes them, in one fixed order, to newInstance, which calls the view
 * model's constructor. Two create overloads accept either javax.inject or dagger.internal
 * providers, and both end at the same constructor, so callers may pick whichever interface they
 * hold.
 */
package com.example.bancadeltempo.presentation.detail;

import androidx.lifecycle.SavedStateHandle;

import com.example.bancadeltempo.data.repository.CompetenzaRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.domain.usecase.GetUtenteUseCase;
import com.example.bancadeltempo.domain.usecase.ManageScambioUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SkillDetailViewModel_Factory implements Factory<SkillDetailViewModel> {
  /**
   * The five provider fields are final and are set once in the constructor, so the same sources
   * feed every view model this factory builds.
   */
  private final Provider<CompetenzaRepository> competenzaRepositoryProvider;

  private final Provider<GetUtenteUseCase> getUtenteUseCaseProvider;

  private final Provider<ManageScambioUseCase> manageScambioUseCaseProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  /**
   * Like the other providers, this one is read only inside get(), so each new view model receives
   * whatever handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SkillDetailViewModel_Factory(Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<GetUtenteUseCase> getUtenteUseCaseProvider,
      Provider<ManageScambioUseCase> manageScambioUseCaseProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // No provider is called or null-checked here, so a null argument would only show up as a
    // NullPointerException on the first get().
    this.competenzaRepositoryProvider = competenzaRepositoryProvider;
    this.getUtenteUseCaseProvider = getUtenteUseCaseProvider;
    this.manageScambioUseCaseProvider = manageScambioUseCaseProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SkillDetailViewModel get() {
    // The argument order (CompetenzaRepository, GetUtenteUseCase, ManageScambioUseCase,
    // SupabaseRepository, SavedStateHandle) must match newInstance's signature exactly. Nothing is
    // cached, so every call builds a new view model.
    return newInstance(competenzaRepositoryProvider.get(), getUtenteUseCaseProvider.get(), manageScambioUseCaseProvider.get(), supabaseRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static SkillDetailViewModel_Factory create(
      javax.inject.Provider<CompetenzaRepository> competenzaRepositoryProvider,
      javax.inject.Provider<GetUtenteUseCase> getUtenteUseCaseProvider,
      javax.inject.Provider<ManageScambioUseCase> manageScambioUseCaseProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    // Wraps each javax.inject.Provider with Providers.asDaggerProvider, so this overload delegates
    // to the same constructor as the one below.
    return new SkillDetailViewModel_Factory(Providers.asDaggerProvider(competenzaRepositoryProvider), Providers.asDaggerProvider(getUtenteUseCaseProvider), Providers.asDaggerProvider(manageScambioUseCaseProvider), Providers.asDaggerProvider(supabaseRepositoryProvider), Providers.asDaggerProvider(savedStateHandleProvider));
  }

  public static SkillDetailViewModel_Factory create(
      Provider<CompetenzaRepository> competenzaRepositoryProvider,
      Provider<GetUtenteUseCase> getUtenteUseCaseProvider,
      Provider<ManageScambioUseCase> manageScambioUseCaseProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SkillDetailViewModel_Factory(competenzaRepositoryProvider, getUtenteUseCaseProvider, manageScambioUseCaseProvider, supabaseRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static, so code that already holds the five dependencies can build the view model without
   * going through providers.
   */
  public static SkillDetailViewModel newInstance(CompetenzaRepository competenzaRepository,
      GetUtenteUseCase getUtenteUseCase, ManageScambioUseCase manageScambioUseCase,
      SupabaseRepository supabaseRepository, SavedStateHandle savedStateHandle) {
    return new SkillDetailViewModel(competenzaRepository, getUtenteUseCase, manageScambioUseCase, supabaseRepository, savedStateHandle);
  }
}
