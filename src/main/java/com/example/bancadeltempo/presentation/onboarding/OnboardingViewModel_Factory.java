/*
 * Builds OnboardingViewModel instances for the injection graph. The factory holds a provider of
 * SettingsManager, and get() asks that provider for an instance each time before passing it to
 * newInstance, which calls the constructor.
 */
package com.example.bancadeltempo.presentation.onboarding;

import com.example.bancadeltempo.data.local.datastore.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<SettingsManager> settingsManagerProvider;

  public OnboardingViewModel_Factory(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Every call returns a new view model. Whether the SettingsManager is shared depends on the
    // scope behind the provider.
    return newInstance(settingsManagerProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      javax.inject.Provider<SettingsManager> settingsManagerProvider) {
    return new OnboardingViewModel_Factory(Providers.asDaggerProvider(settingsManagerProvider));
  }

  public static OnboardingViewModel_Factory create(
      Provider<SettingsManager> settingsManagerProvider) {
    return new OnboardingViewModel_Factory(settingsManagerProvider);
  }

  public static OnboardingViewModel newInstance(SettingsManager settingsManager) {
    return new OnboardingViewModel(settingsManager);
  }
}
