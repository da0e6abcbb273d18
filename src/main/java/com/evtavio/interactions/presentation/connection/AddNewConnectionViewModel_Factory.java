/*
 * Builds AddNewConnectionViewModel instances from a single clipboard-copy use case provider.
 * create only stores the provider; each get call pulls one use case from it and passes it to
 * newInstance, which runs the constructor.
 */
package com.evtavio.interactions.presentation.connection;

import com.evtavio.interactions.domain.interactions.CopyToClipboardUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddNewConnectionViewModel_Factory implements Factory<AddNewConnectionViewModel> {
  private final Provider<CopyToClipboardUseCase> copyToClipboardUseCaseProvider;

  private AddNewConnectionViewModel_Factory(
      Provider<CopyToClipboardUseCase> copyToClipboardUseCaseProvider) {
    this.copyToClipboardUseCaseProvider = copyToClipboardUseCaseProvider;
  }

  @Override
  public AddNewConnectionViewModel get() {
    // Returns a new view model on every call; whether the use case object is shared between calls
    // depends on how its provider is bound.
    return newInstance(copyToClipboardUseCaseProvider.get());
  }

  public static AddNewConnectionViewModel_Factory create(
      Provider<CopyToClipboardUseCase> copyToClipboardUseCaseProvider) {
    return new AddNewConnectionViewModel_Factory(copyToClipboardUseCaseProvider);
  }

  public static AddNewConnectionViewModel newInstance(
      CopyToClipboardUseCase copyToClipboardUseCase) {
    return new AddNewConnectionViewModel(copyToClipboardUseCase);
  }
}
