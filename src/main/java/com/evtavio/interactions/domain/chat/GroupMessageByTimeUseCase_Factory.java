/*
 * Supplies GroupMessageByTimeUseCase objects to Dagger, each given a StringResourceProvider.
 * create keeps a provider of that dependency. Each get pulls one from it and forwards it to
 * newInstance, which callers may use directly with their own StringResourceProvider.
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
public final class GroupMessageByTimeUseCase_Factory implements Factory<GroupMessageByTimeUseCase> {
  // Holds a Dagger provider rather than the dependency itself, so the StringResourceProvider is
  // resolved only when get runs.
  private final Provider<StringResourceProvider> stringResourceProvider;

  private GroupMessageByTimeUseCase_Factory(
      Provider<StringResourceProvider> stringResourceProvider) {
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public GroupMessageByTimeUseCase get() {
    return newInstance(stringResourceProvider.get());
  }

  public static GroupMessageByTimeUseCase_Factory create(
      Provider<StringResourceProvider> stringResourceProvider) {
    return new GroupMessageByTimeUseCase_Factory(stringResourceProvider);
  }

  public static GroupMessageByTimeUseCase newInstance(
      StringResourceProvider stringResourceProvider) {
    return new GroupMessageByTimeUseCase(stringResourceProvider);
  }
}
