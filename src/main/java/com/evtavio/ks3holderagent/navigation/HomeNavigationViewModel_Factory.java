/*
 * Builds HomeNavigationViewModel instances for Dagger by keeping one Provider for each constructor
 * dependency and asking them for values only when a view model is needed. The constructor is
 * private, so a factory is obtained only through create(). Each get() then asks all nine providers
 * for a value and passes the results, in a fixed order, to newInstance, which calls the view model
 * constructor directly. The factory keeps no state besides the provider references. Whether two
 * view models share a dependency therefore depends only on how each provider is scoped.
 */
package com.evtavio.ks3holderagent.navigation;

import com.evtavio.credentials.domain.CheckActiveConnectionInviteUseCase;
import com.evtavio.credentials.domain.SetIsSyncedOnAppStartUseCase;
import com.evtavio.holderservice.usecase.StartMessagesPollingIfNeeded;
import com.evtavio.holderservice.usecase.StopMessagesPollingIfEnabled;
import com.evtavio.ks3holderagent.utils.GetTotalUnreadMessagesCountUseCase;
import com.evtavio.ks3holderagent.utils.LogoutUserFromSessionUseCase;
import com.evtavio.ks3holderagent.utils.MarkAllAuthMessagesAsUnAvailable;
import com.evtavio.more.domain.ClearLocalStorageUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HomeNavigationViewModel_Factory implements Factory<HomeNavigationViewModel> {
  /**
   * Supplies the dispatcher passed as the view model's first argument; the factory forwards
   * whatever this provider returns and never picks a dispatcher itself.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<GetTotalUnreadMessagesCountUseCase> getTotalUnreadMessagesCountUseCaseProvider;

  private final Provider<MarkAllAuthMessagesAsUnAvailable> markAllAuthMessagesAsUnAvailableProvider;

  private final Provider<ClearLocalStorageUseCase> clearLocalStorageUseCaseProvider;

  private final Provider<CheckActiveConnectionInviteUseCase> checkActiveConnectionInviteUseCaseProvider;

  private final Provider<SetIsSyncedOnAppStartUseCase> setIsSyncedOnAppStartUseCaseProvider;

  private final Provider<LogoutUserFromSessionUseCase> logoutUserFromSessionUseCaseProvider;

  private final Provider<StartMessagesPollingIfNeeded> startMessagesPollingIfNeededUseCaseProvider;

  private final Provider<StopMessagesPollingIfEnabled> stopMessagesPollingIfEnabledUseCaseProvider;

  private HomeNavigationViewModel_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GetTotalUnreadMessagesCountUseCase> getTotalUnreadMessagesCountUseCaseProvider,
      Provider<MarkAllAuthMessagesAsUnAvailable> markAllAuthMessagesAsUnAvailableProvider,
      Provider<ClearLocalStorageUseCase> clearLocalStorageUseCaseProvider,
      Provider<CheckActiveConnectionInviteUseCase> checkActiveConnectionInviteUseCaseProvider,
      Provider<SetIsSyncedOnAppStartUseCase> setIsSyncedOnAppStartUseCaseProvider,
      Provider<LogoutUserFromSessionUseCase> logoutUserFromSessionUseCaseProvider,
      Provider<StartMessagesPollingIfNeeded> startMessagesPollingIfNeededUseCaseProvider,
      Provider<StopMessagesPollingIfEnabled> stopMessagesPollingIfEnabledUseCaseProvider) {
    // Only the references are stored here; no provider is called, so no dependency is built until
    // get() runs.
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.getTotalUnreadMessagesCountUseCaseProvider = getTotalUnreadMessagesCountUseCaseProvider;
    this.markAllAuthMessagesAsUnAvailableProvider = markAllAuthMessagesAsUnAvailableProvider;
    this.clearLocalStorageUseCaseProvider = clearLocalStorageUseCaseProvider;
    this.checkActiveConnectionInviteUseCaseProvider = checkActiveConnectionInviteUseCaseProvider;
    this.setIsSyncedOnAppStartUseCaseProvider = setIsSyncedOnAppStartUseCaseProvider;
    this.logoutUserFromSessionUseCaseProvider = logoutUserFromSessionUseCaseProvider;
    this.startMessagesPollingIfNeededUseCaseProvider = startMessagesPollingIfNeededUseCaseProvider;
    this.stopMessagesPollingIfEnabledUseCaseProvider = stopMessagesPollingIfEnabledUseCaseProvider;
  }

  @Override
  public HomeNavigationViewModel get() {
    // Asks each provider for a value on every call, so two get() calls build two separate view
    // models; the argument order has to match newInstance's parameter list, which in turn matches
    // the view model constructor.
    return newInstance(ioDispatcherProvider.get(), getTotalUnreadMessagesCountUseCaseProvider.get(), markAllAuthMessagesAsUnAvailableProvider.get(), clearLocalStorageUseCaseProvider.get(), checkActiveConnectionInviteUseCaseProvider.get(), setIsSyncedOnAppStartUseCaseProvider.get(), logoutUserFromSessionUseCaseProvider.get(), startMessagesPollingIfNeededUseCaseProvider.get(), stopMessagesPollingIfEnabledUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the factories without dependencies further down,
   * whose create() always returns one shared instance.
   */
  public static HomeNavigationViewModel_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GetTotalUnreadMessagesCountUseCase> getTotalUnreadMessagesCountUseCaseProvider,
      Provider<MarkAllAuthMessagesAsUnAvailable> markAllAuthMessagesAsUnAvailableProvider,
      Provider<ClearLocalStorageUseCase> clearLocalStorageUseCaseProvider,
      Provider<CheckActiveConnectionInviteUseCase> checkActiveConnectionInviteUseCaseProvider,
      Provider<SetIsSyncedOnAppStartUseCase> setIsSyncedOnAppStartUseCaseProvider,
      Provider<LogoutUserFromSessionUseCase> logoutUserFromSessionUseCaseProvider,
      Provider<StartMessagesPollingIfNeeded> startMessagesPollingIfNeededUseCaseProvider,
      Provider<StopMessagesPollingIfEnabled> stopMessagesPollingIfEnabledUseCaseProvider) {
    return new HomeNavigationViewModel_Factory(ioDispatcherProvider, getTotalUnreadMessagesCountUseCaseProvider, markAllAuthMessagesAsUnAvailableProvider, clearLocalStorageUseCaseProvider, checkActiveConnectionInviteUseCaseProvider, setIsSyncedOnAppStartUseCaseProvider, logoutUserFromSessionUseCaseProvider, startMessagesPollingIfNeededUseCaseProvider, stopMessagesPollingIfEnabledUseCaseProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, with no providers involved;
   * a caller that holds concrete instances can use it without going through the factory.
   */
  public static HomeNavigationViewModel newInstance(CoroutineDispatcher ioDispatcher,
      GetTotalUnreadMessagesCountUseCase getTotalUnreadMessagesCountUseCase,
      MarkAllAuthMessagesAsUnAvailable markAllAuthMessagesAsUnAvailable,
      ClearLocalStorageUseCase clearLocalStorageUseCase,
      CheckActiveConnectionInviteUseCase checkActiveConnectionInviteUseCase,
      SetIsSyncedOnAppStartUseCase setIsSyncedOnAppStartUseCase,
      LogoutUserFromSessionUseCase logoutUserFromSessionUseCase,
      StartMessagesPollingIfNeeded startMessagesPollingIfNeededUseCase,
      StopMessagesPollingIfEnabled stopMessagesPollingIfEnabledUseCase) {
    return new HomeNavigationViewModel(ioDispatcher, getTotalUnreadMessagesCountUseCase, markAllAuthMessagesAsUnAvailable, clearLocalStorageUseCase, checkActiveConnectionInviteUseCase, setIsSyncedOnAppStartUseCase, logoutUserFromSessionUseCase, startMessagesPollingIfNeededUseCase, stopMessagesPollingIfEnabledUseCase);
  }
}
