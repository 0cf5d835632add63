/*
 * Builds ChatListViewModel instances from chat, Supabase and user repository providers. The
 * constructor only stores the providers, and each get resolves all three, left to right, and
 * passes them to newInstance, which calls the ChatListViewModel constructor. Two create overloads
 * accept either javax.inject or Dagger providers and end in the same constructor.
 */
package com.example.bancadeltempo.presentation.chat;

import com.example.bancadeltempo.data.repository.ChatRepository;
import com.example.bancadeltempo.data.repository.SupabaseRepository;
import com.example.bancadeltempo.data.repository.UtenteRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Holds nothing but its three provider references, so one factory can serve many get calls.
 */
public final class ChatListViewModel_Factory implements Factory<ChatListViewModel> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SupabaseRepository> supabaseRepositoryProvider;

  private final Provider<UtenteRepository> utenteRepositoryProvider;

  public ChatListViewModel_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<UtenteRepository> utenteRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.supabaseRepositoryProvider = supabaseRepositoryProvider;
    this.utenteRepositoryProvider = utenteRepositoryProvider;
  }

  @Override
  public ChatListViewModel get() {
    // A new view model is built per call, and the argument order follows the ChatListViewModel
    // constructor.
    return newInstance(chatRepositoryProvider.get(), supabaseRepositoryProvider.get(), utenteRepositoryProvider.get());
  }

  public static ChatListViewModel_Factory create(
      javax.inject.Provider<ChatRepository> chatRepositoryProvider,
      javax.inject.Provider<SupabaseRepository> supabaseRepositoryProvider,
      javax.inject.Provider<UtenteRepository> utenteRepositoryProvider) {
    // Wrapping keeps one stored provider type whichever overload a caller uses.
    return new ChatListViewModel_Factory(Providers.asDaggerProvider(chatRepositoryProvider), Providers.asDaggerProvider(supabaseRepositoryProvider), Providers.asDaggerProvider(utenteRepositoryProvider));
  }

  public static ChatListViewModel_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SupabaseRepository> supabaseRepositoryProvider,
      Provider<UtenteRepository> utenteRepositoryProvider) {
    return new ChatListViewModel_Factory(chatRepositoryProvider, supabaseRepositoryProvider, utenteRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold the repositories.
   */
  public static ChatListViewModel newInstance(ChatRepository chatRepository,
      SupabaseRepository supabaseRepository, UtenteRepository utenteRepository) {
    return new ChatListViewModel(chatRepository, supabaseRepository, utenteRepository);
  }
}
