/*
 * Builds AddNewConnectionNFIDNumberViewModel instances from a provider of the connection request
 * use case. The injector calls create once to store the provider, then calls get for each new view
 * model. get reads the provider and hands the value to newInstance, the single place that calls
 * the constructor.
 */
package com.evtavio.interactions.presentation.connection.nfid;

import com.evtavio.interactions.domain.chat.SendConnectionRequestUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddNewConnectionNFIDNumberViewModel_Factory implements Factory<AddNewConnectionNFIDNumberViewModel> {
  private final Provider<SendConnectionRequestUseCase> sendConnectionRequestUseCaseProvider;

  private AddNewConnectionNFIDNumberViewModel_Factory(
      Provider<SendConnectionRequestUseCase> sendConnectionRequestUseCaseProvider) {
    this.sendConnectionRequestUseCaseProvider = sendConnectionRequestUseCaseProvider;
  }

  @Override
  public AddNewConnectionNFIDNumberViewModel get() {
    return newInstance(sendConnectionRequestUseCaseProvider.get());
  }

  public static AddNewConnectionNFIDNumberViewModel_Factory create(
      Provider<SendConnectionRequestUseCase> sendConnectionRequestUseCaseProvider) {
    return new AddNewConnectionNFIDNumberViewModel_Factory(sendConnectionRequestUseCaseProvider);
  }

  /**
   * Needs an already built use case and no provider, so it can be called directly with a ready
   * object.
   */
  public static AddNewConnectionNFIDNumberViewModel newInstance(
      SendConnectionRequestUseCase sendConnectionRequestUseCase) {
    return new AddNewConnectionNFIDNumberViewModel(sendConnectionRequestUseCase);
  }
}
