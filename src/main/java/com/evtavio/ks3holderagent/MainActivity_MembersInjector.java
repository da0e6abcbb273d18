/*
 * Fills the getFirstScreenUseCase and getAppSettingsUseCase fields of MainActivity from two Dagger
 * providers. create wraps the providers in an injector, and injectMembers then calls get on each
 * provider and hands the result to the matching static setter, which assigns the field directly.
 */
package com.evtavio.ks3holderagent;

import com.evtavio.auth.domain.GetAppSettingsUseCase;
import com.evtavio.auth.domain.GetFirstScreenUseCase;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<GetFirstScreenUseCase> getFirstScreenUseCaseProvider;

  private final Provider<GetAppSettingsUseCase> getAppSettingsUseCaseProvider;

  private MainActivity_MembersInjector(
      Provider<GetFirstScreenUseCase> getFirstScreenUseCaseProvider,
      Provider<GetAppSettingsUseCase> getAppSettingsUseCaseProvider) {
    this.getFirstScreenUseCaseProvider = getFirstScreenUseCaseProvider;
    this.getAppSettingsUseCaseProvider = getAppSettingsUseCaseProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks the providers again, so whether an activity receives a shared or a new use
    // case depends on how each provider is bound.
    injectGetFirstScreenUseCase(instance, getFirstScreenUseCaseProvider.get());
    injectGetAppSettingsUseCase(instance, getAppSettingsUseCaseProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<GetFirstScreenUseCase> getFirstScreenUseCaseProvider,
      Provider<GetAppSettingsUseCase> getAppSettingsUseCaseProvider) {
    return new MainActivity_MembersInjector(getFirstScreenUseCaseProvider, getAppSettingsUseCaseProvider);
  }

  /**
   * Can be called on its own to set just this field, without going through the providers.
   */
  public static void injectGetFirstScreenUseCase(MainActivity instance,
      GetFirstScreenUseCase getFirstScreenUseCase) {
    instance.getFirstScreenUseCase = getFirstScreenUseCase;
  }

  public static void injectGetAppSettingsUseCase(MainActivity instance,
      GetAppSettingsUseCase getAppSettingsUseCase) {
    instance.getAppSettingsUseCase = getAppSettingsUseCase;
  }
}
