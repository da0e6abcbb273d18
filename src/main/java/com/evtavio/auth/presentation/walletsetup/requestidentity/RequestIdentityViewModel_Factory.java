/*
 * Builds RequestIdentityViewModel instances for dependency injection from ten providers. create
 * stores the providers, and each get call pulls one value from every provider and hands them to
 * newInstance, which calls the view model constructor. The factory holds no other state, so
 * repeated get calls build separate view models, while whether the dependencies are shared depends
 * on how each provider is bound. newInstance can also be called directly with ready objects, with
 * no providers involved.
 */
package com.evtavio.auth.presentation.walletsetup.requestidentity;

import com.evtavio.auth.domain.GetIsSyncedOnAppStartUseCase;
import com.evtavio.auth.domain.MarkAsLoggedInUseCase;
import com.evtavio.auth.domain.SetIsSyncedOnAppStartUseCase;
import com.evtavio.auth.domain.UpdatePushTokenUseCase;
import com.evtavio.holderservice.MessagesPollingManager;
import com.evtavio.interactions.domain.GetIsPidRequestedUseCase;
import com.evtavio.interactions.domain.SetPidRequestedUseCase;
import com.evtavio.interactions.domain.interactions.GetPIDWorkflowsUseCase;
import com.evtavio.interactions.domain.workflow.GetWorkflowsStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RequestIdentityViewModel_Factory implements Factory<RequestIdentityViewModel> {
  /**
   * Providers are kept instead of resolved values, so each view model built by get receives values
   * fetched at that moment rather than when the factory was created.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SetPidRequestedUseCase> setPidRequestedProvider;

  /**
   * Feeds the getIsPidRequestedUseCase constructor parameter even though the field name is
   * shorter.
   */
  private final Provider<GetIsPidRequestedUseCase> getPidRequestedProvider;

  private final Provider<MarkAsLoggedInUseCase> markAsLoggedInUseCaseProvider;

  private final Provider<GetPIDWorkflowsUseCase> getPIDWorkflowsUseCaseProvider;

  private final Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider;

  private final Provider<GetIsSyncedOnAppStartUseCase> getIsSyncedOnAppStartUseCaseProvider;

  private final Provider<SetIsSyncedOnAppStartUseCase> setIsSyncedOnAppStartUseCaseProvider;

  private final Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider;

  private final Provider<MessagesPollingManager> messagesPollingManagerProvider;

  /**
   * Private, so create is the only entry point; it stores the providers without calling them or
   * checking them for null, so a missing dependency shows up only when get runs.
   */
  private RequestIdentityViewModel_Factory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SetPidRequestedUseCase> setPidRequestedProvider,
      Provider<GetIsPidRequestedUseCase> getPidRequestedProvider,
      Provider<MarkAsLoggedInUseCase> markAsLoggedInUseCaseProvider,
      Provider<GetPIDWorkflowsUseCase> getPIDWorkflowsUseCaseProvider,
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider,
      Provider<GetIsSyncedOnAppStartUseCase> getIsSyncedOnAppStartUseCaseProvider,
      Provider<SetIsSyncedOnAppStartUseCase> setIsSyncedOnAppStartUseCaseProvider,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider,
      Provider<MessagesPollingManager> messagesPollingManagerProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.setPidRequestedProvider = setPidRequestedProvider;
    this.getPidRequestedProvider = getPidRequestedProvider;
    this.markAsLoggedInUseCaseProvider = markAsLoggedInUseCaseProvider;
    this.getPIDWorkflowsUseCaseProvider = getPIDWorkflowsUseCaseProvider;
    this.getWorkflowsStateUseCaseProvider = getWorkflowsStateUseCaseProvider;
    this.getIsSyncedOnAppStartUseCaseProvider = getIsSyncedOnAppStartUseCaseProvider;
    this.setIsSyncedOnAppStartUseCaseProvider = setIsSyncedOnAppStartUseCaseProvider;
    this.updatePushTokenUseCaseProvider = updatePushTokenUseCaseProvider;
    this.messagesPollingManagerProvider = messagesPollingManagerProvider;
  }

  /**
   * Runs once per view model request; nothing is cached between calls.
   */
  @Override
  public RequestIdentityViewModel get() {
    // Java evaluates arguments left to right, so providers are queried in declaration order,
    // dispatcher first and polling manager last; if one throws, the later providers are not called
    // and no view model is built.
    return newInstance(ioDispatcherProvider.get(), setPidRequestedProvider.get(), getPidRequestedProvider.get(), markAsLoggedInUseCaseProvider.get(), getPIDWorkflowsUseCaseProvider.get(), getWorkflowsStateUseCaseProvider.get(), getIsSyncedOnAppStartUseCaseProvider.get(), setIsSyncedOnAppStartUseCaseProvider.get(), updatePushTokenUseCaseProvider.get(), messagesPollingManagerProvider.get());
  }

  public static RequestIdentityViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SetPidRequestedUseCase> setPidRequestedProvider,
      Provider<GetIsPidRequestedUseCase> getPidRequestedProvider,
      Provider<MarkAsLoggedInUseCase> markAsLoggedInUseCaseProvider,
      Provider<GetPIDWorkflowsUseCase> getPIDWorkflowsUseCaseProvider,
      Provider<GetWorkflowsStateUseCase> getWorkflowsStateUseCaseProvider,
      Provider<GetIsSyncedOnAppStartUseCase> getIsSyncedOnAppStartUseCaseProvider,
      Provider<SetIsSyncedOnAppStartUseCase> setIsSyncedOnAppStartUseCaseProvider,
      Provider<UpdatePushTokenUseCase> updatePushTokenUseCaseProvider,
      Provider<MessagesPollingManager> messagesPollingManagerProvider) {
    // Returns a new factory on every call, unlike the parameterless factories that share one
    // holder instance.
    return new RequestIdentityViewModel_Factory(ioDispatcherProvider, setPidRequestedProvider, getPidRequestedProvider, markAsLoggedInUseCaseProvider, getPIDWorkflowsUseCaseProvider, getWorkflowsStateUseCaseProvider, getIsSyncedOnAppStartUseCaseProvider, setIsSyncedOnAppStartUseCaseProvider, updatePushTokenUseCaseProvider, messagesPollingManagerProvider);
  }

  /**
   * Passes its arguments to the constructor in the same order without transforming them, so
   * callers that already hold the dependencies need no providers.
   */
  public static RequestIdentityViewModel newInstance(CoroutineDispatcher ioDispatcher,
      SetPidRequestedUseCase setPidRequestedUseCase,
      GetIsPidRequestedUseCase getIsPidRequestedUseCase,
      MarkAsLoggedInUseCase markAsLoggedInUseCase, GetPIDWorkflowsUseCase getPIDWorkflowsUseCase,
      GetWorkflowsStateUseCase getWorkflowsStateUseCase,
      GetIsSyncedOnAppStartUseCase getIsSyncedOnAppStartUseCase,
      SetIsSyncedOnAppStartUseCase setIsSyncedOnAppStartUseCase,
      UpdatePushTokenUseCase updatePushTokenUseCase, MessagesPollingManager messagesPollingManager) {
    return new RequestIdentityViewModel(ioDispatcher, setPidRequestedUseCase, getIsPidRequestedUseCase, markAsLoggedInUseCase, getPIDWorkflowsUseCase, getWorkflowsStateUseCase, getIsSyncedOnAppStartUseCase, setIsSyncedOnAppStartUseCase, updatePushTokenUseCase, messagesPollingManager);
  }
}
