/*
 * Writes a SupabaseClient into MainActivity's supabaseClient field, taking the value from a
 * provider fixed at construction.
 */
package com.example.bancadeltempo;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import io.github.jan.supabase.SupabaseClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SupabaseClient> supabaseClientProvider;

  public MainActivity_MembersInjector(Provider<SupabaseClient> supabaseClientProvider) {
    this.supabaseClientProvider = supabaseClientProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SupabaseClient> supabaseClientProvider) {
    return new MainActivity_MembersInjector(supabaseClientProvider);
  }

  public static MembersInjector<MainActivity> create(
      javax.inject.Provider<SupabaseClient> supabaseClientProvider) {
    // Wraps the javax.inject.Provider with Providers.asDaggerProvider so both overloads end in the
    // same constructor.
    return new MainActivity_MembersInjector(Providers.asDaggerProvider(supabaseClientProvider));
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get() once per injection, so the field holds whatever the provider returns at that
    // moment.
    injectSupabaseClient(instance, supabaseClientProvider.get());
  }

  public static void injectSupabaseClient(MainActivity instance, SupabaseClient supabaseClient) {
    // A direct field write; it compiles only because supabaseClient is visible within this
    // package, so making that field private would break this line.
    instance.supabaseClient = supabaseClient;
  }
}
