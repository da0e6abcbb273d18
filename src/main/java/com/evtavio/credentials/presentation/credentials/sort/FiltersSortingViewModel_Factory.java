/*
 * Builds FiltersSortingViewModel, which takes no dependencies. create therefore returns one shared
 * factory from InstanceHolder, while each get still constructs a new ViewModel through
 * newInstance.
 */
package com.evtavio.credentials.presentation.credentials.sort;

import dagger.internal.Factory;

public final class FiltersSortingViewModel_Factory implements Factory<FiltersSortingViewModel> {
  @Override
  public FiltersSortingViewModel get() {
    return newInstance();
  }

  public static FiltersSortingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FiltersSortingViewModel newInstance() {
    return new FiltersSortingViewModel();
  }

  private static final class InstanceHolder {
    static final FiltersSortingViewModel_Factory INSTANCE = new FiltersSortingViewModel_Factory();
  }
}
