/*
 * Supplies SearchInteractionsUseCase objects to Dagger. The use case takes no constructor
 * arguments, so a single factory held in InstanceHolder is reused.
 */
package com.evtavio.interactions.domain.interactions;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SearchInteractionsUseCase_Factory implements Factory<SearchInteractionsUseCase> {
  @Override
  public SearchInteractionsUseCase get() {
    return newInstance();
  }

  public static SearchInteractionsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchInteractionsUseCase newInstance() {
    return new SearchInteractionsUseCase();
  }

  private static final class InstanceHolder {
    /**
     * Initialized by the JVM on first access to the holder, giving lazy, one-time creation of the
     * factory.
     */
    static final SearchInteractionsUseCase_Factory INSTANCE = new SearchInteractionsUseCase_Factory();
  }
}
