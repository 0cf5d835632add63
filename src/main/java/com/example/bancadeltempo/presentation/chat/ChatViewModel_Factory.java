/*
 * Builds ChatViewModel instances from six providers: ScambioRepository, ChatRepository,
 * SyncRepository, SupabaseRepository, GetUtenteUseCase and a SavedStateHandle. The constructor
 * only stores the providers, and each get resolves all six in constructor order and passes them to
 * newInstance. The SavedStateHandle arrives through a provider like the other dependencies, so
 * each view model receives whatever handle that provider returns at the moment get runs. Two
 * create overloads accept javax.inject or Dagger providers, and the javax.inject ones are wrapped
 * first.
 */
package com.example.bancadeltempo.presentation.chat;

import androidx.lifecycle.SavedStateHandle;

import com.example.bancadeltempo.data.repository.ChatRepository;
import com.example.bancadeltempo.data.repository.ScambioRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.SyncRepository;
import com.example.bancadeltempo.domain.usecase.GetUtenteUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Holds only provider references, so a single factory can be reused across many view model
 * creations.
 */
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<ScambioRepository> scambioRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  private final Provider<GetUtenteUseCase> getUtenteUseCaseProvider;

  /**
   * Resolved on every get call, so the handle is read when the view model is created rather than
   * when the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ChatViewModel_Factory(Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<GetUtenteUseCase> getUtenteUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.scambioRepositoryProvider = scambioRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
    this.getUtenteUseCaseProvider = getUtenteUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChatViewModel get() {
    // Arguments are evaluated left to right, so if any provider throws, the later providers are
    // not asked and no ChatViewModel is built.
    return newInstance(scambioRepositoryProvider.get(), chatRepositoryProvider.get(), syncRepositoryProvider.get(), supabaseRepositoryProvider.get(), getUtenteUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ChatViewModel_Factory create(
      javax.inject.Provider<ScambioRepository> scambioRepositoryProvider,
      javax.inject.Provider<ChatRepository> chatRepositoryProvider,
      javax.inject.Provider<SyncRepository> syncRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider,
      javax.inject.Provider<GetUtenteUseCase> getUtenteUseCaseProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    // All six provider types differ, so passing them out of order is a compile error rather than a
    // silent misbinding.
    return new ChatViewModel_Factory(Providers.asDaggerProvider(scambioRepositoryProvider), Providers.asDaggerProvider(chatRepositoryProvider), Providers.asDaggerProvider(syncRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider), Providers.asDaggerProvider(getUtenteUseCaseProvider), Providers.asDaggerProvider(savedStateHandleProvider));
  }

  public static ChatViewModel_Factory create(Provider<ScambioRepository> scambioRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<GetUtenteUseCase> getUtenteUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChatViewModel_Factory(scambioRepositoryProvider, chatRepositoryProvider, syncRepositoryProvider, supabaseRepositoryProvider, getUtenteUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Lets a test construct ChatViewModel with a hand-made SavedStateHandle and stub repositories.
   */
  public static ChatViewModel newInstance(ScambioRepository scambioRepository,
      ChatRepository chatRepository, SyncRepository syncRepository,
      SupabaseRepository supabaseRepository, GetUtenteUseCase getUtenteUseCase,
      SavedStateHandle savedStateHandle) {
    return new ChatViewModel(scambioRepository, chatRepository, syncRepository, supabaseRepository, getUtenteUseCase, savedStateHandle);
  }
}
