/*
 * Supplies LoadChatMessagesUseCase objects to Dagger, each constructed with a
 * StringResourceProvider. create captures a provider for it. get resolves that provider and passes
 * the result to newInstance, the same path a caller with a ready StringResourceProvider can take
 * directly.
 */
package com.evtavio.interactions.domain.chat;

import com.evtavio.common.utils.StringResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadChatMessagesUseCase_Factory implements Factory<LoadChatMessagesUseCase> {
  private final Provider<StringResourceProvider> stringResourceProvider;

  private LoadChatMessagesUseCase_Factory(
      Provider<StringResourceProvider> stringResourceProvider) {
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public LoadChatMessagesUseCase get() {
    // The dependency is looked up here on every call, not when the factory is created. Each
    // returned use case is a fresh object.
    return newInstance(stringResourceProvider.get());
  }

  public static LoadChatMessagesUseCase_Factory create(
      Provider<StringResourceProvider> stringResourceProvider) {
    return new LoadChatMessagesUseCase_Factory(stringResourceProvider);
  }

  public static LoadChatMessagesUseCase newInstance(StringResourceProvider stringResourceProvider) {
    return new LoadChatMessagesUseCase(stringResourceProvider);
  }
}
