/*
 * Builds MainViewModel instances for Dagger from seven providers. create stores the providers, and
 * get pulls one value from each and passes them to newInstance, which calls the MainViewModel
 * constructor. The providers are captured once and never replaced, so every get call reuses the
 * same providers, while the objects they return may be new or shared depending on how each one is
 * bound.
 */
package com.evtavio.ks3holderagent;

import android.content.Context;

import com.evtavio.auth.domain.GetFirstScreenUseCase;
import com.evtavio.auth.domain.UpdateSelectedLanguageUseCase;
import com.evtavio.holderservice.MessagesPollingManager;
import com.evtavio.ks3holderagent.utils.CheckFirstAppStartUseCase;
import com.evtavio.ks3holderagent.utils.SaveActiveConnectionInviteUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers are held instead of values, so no dependency is resolved until get runs; the field
   * order mirrors the constructor's parameter order.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<SaveActiveConnectionInviteUseCase> saveActiveConnectionInviteProvider;

  private final Provider<GetFirstScreenUseCase> getFirstScreenUseCaseProvider;

  private final Provider<UpdateSelectedLanguageUseCase> updateSelectedLanguageUseCaseProvider;

  private final Provider<CheckFirstAppStartUseCase> checkFirstAppStartUseCaseProvider;

  private final Provider<MessagesPollingManager> messagesPollingManagerProvider;

  /**
   * Private so that callers go through create; it only stores the seven providers and calls none
   * of them.
   */
  private MainViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Context> appContextProvider,
      Provider<SaveActiveConnectionInviteUseCase> saveActiveConnectionInviteProvider,
      Provider<GetFirstScreenUseCase> getFirstScreenUseCaseProvider,
      Provider<UpdateSelectedLanguageUseCase> updateSelectedLanguageUseCaseProvider,
      Provider<CheckFirstAppStartUseCase> checkFirstAppStartUseCaseProvider,
      Provider<MessagesPollingManager> messagesPollingManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.appContextProvider = appContextProvider;
    this.saveActiveConnectionInviteProvider = saveActiveConnectionInviteProvider;
    this.getFirstScreenUseCaseProvider = getFirstScreenUseCaseProvider;
    this.updateSelectedLanguageUseCaseProvider = updateSelectedLanguageUseCaseProvider;
    this.checkFirstAppStartUseCaseProvider = checkFirstAppStartUseCaseProvider;
    this.messagesPollingManagerProvider = messagesPollingManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Calls the seven providers once each, in field order, on every invocation, so two get calls
    // resolve each dependency twice.
    return newInstance(ioDispatcherProvider.get(), appContextProvider.get(), saveActiveConnectionInviteProvider.get(), getFirstScreenUseCaseProvider.get(), updateSelectedLanguageUseCaseProvider.get(), checkFirstAppStartUseCaseProvider.get(), messagesPollingManagerProvider.get());
  }

  /**
   * Static entry point whose argument order matches the private constructor; both have to change
   * together when a dependency is added.
   */
  public static MainViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Context> appContextProvider,
      Provider<SaveActiveConnectionInviteUseCase> saveActiveConnectionInviteProvider,
      Provider<GetFirstScreenUseCase> getFirstScreenUseCaseProvider,
      Provider<UpdateSelectedLanguageUseCase> updateSelectedLanguageUseCaseProvider,
      Provider<CheckFirstAppStartUseCase> checkFirstAppStartUseCaseProvider,
      Provider<MessagesPollingManager> messagesPollingManagerProvider) {
    return new MainViewModel_Factory(ioDispatcherProvider, appContextProvider, saveActiveConnectionInviteProvider, getFirstScreenUseCaseProvider, updateSelectedLanguageUseCaseProvider, checkFirstAppStartUseCaseProvider, messagesPollingManagerProvider);
  }

  /**
   * Lets a caller build a MainViewModel from dependencies that are already resolved, without any
   * providers; get delegates here, so construction lives in one place.
   */
  public static MainViewModel newInstance(CoroutineDispatcher ioDispatcher, Context appContext,
      SaveActiveConnectionInviteUseCase saveActiveConnectionInviteUseCase,
      GetFirstScreenUseCase getFirstScreenUseCase,
      UpdateSelectedLanguageUseCase updateSelectedLanguageUseCase,
      CheckFirstAppStartUseCase checkFirstAppStartUseCase,
      MessagesPollingManager messagesPollingManager) {
    return new MainViewModel(ioDispatcher, appContext, saveActiveConnectionInviteUseCase, getFirstScreenUseCase, updateSelectedLanguageUseCase, checkFirstAppStartUseCase, messagesPollingManager);
  }
}
