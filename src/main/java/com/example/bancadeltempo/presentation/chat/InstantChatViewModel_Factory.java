/*
 * Builds InstantChatViewModel instances for the dependency graph by holding one provider per
 * constructor argument. Providers are asked for values only inside get(), never when the factory
 * is built, so no repository or saved state is created until a view model is requested. Each get()
 * call passes the four values in a fixed order to newInstance, which calls the constructor. The
 * two create overloads differ only in which provider interface they accept, and both end at the
 * same constructor.
 */
package com.example.bancadeltempo.presentation.chat;

import androidx.lifecycle.SavedStateHandle;

import com.example.bancadeltempo.data.repository.ChatRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class InstantChatViewModel_Factory implements Factory<InstantChatViewModel> {
  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<UtenteRepository> utenteRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public InstantChatViewModel_Factory(Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Providers are stored without being called or checked, so a null provider would only fail
    // with a NullPointerException when get() runs.
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.utenteRepositoryProvider = utenteRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public InstantChatViewModel get() {
    // The argument order (SupabaseRepository, ChatRepository, UtenteRepository, SavedStateHandle)
    // must match newInstance's parameter list. Nothing is cached, so every call builds a new view
    // model from whatever the providers return at that moment.
    return newInstance(supabaseRepositoryProvider.get(), chatRepositoryProvider.get(), utenteRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static InstantChatViewModel_Factory create(
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider,
      javax.inject.Provider<ChatRepository> chatRepositoryProvider,
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    // Wraps each javax.inject.Provider with Providers.asDaggerProvider so that callers using the
    // standard interface reach the same constructor as the dagger.internal overload.
    return new InstantChatViewModel_Factory(Providers.asDaggerProvider(supabaseRepositoryProvider), Providers.asDaggerProvider(chatRepositoryProvider), Providers.asDaggerProvider(utenteRepositoryProvider), Providers.asDaggerProvider(savedStateHandleProvider));
  }

  public static InstantChatViewModel_Factory create(
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<UtenteRepository> utenteRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new InstantChatViewModel_Factory(supabaseRepositoryProvider, chatRepositoryProvider, utenteRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Being static, this lets code that already holds concrete dependencies build the view model
   * without any provider.
   */
  public static InstantChatViewModel newInstance(SupabaseRepository supabaseRepository,
      ChatRepository chatRepository, UtenteRepository utenteRepository,
      SavedStateHandle savedStateHandle) {
    return new InstantChatViewModel(supabaseRepository, chatRepository, utenteRepository, savedStateHandle);
  }
}
