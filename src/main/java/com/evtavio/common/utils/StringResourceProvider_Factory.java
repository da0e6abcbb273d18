/*
 * Builds StringResourceProvider instances for Dagger from a supplied Context. Each create() call
 * yields a new factory around the given provider, while newInstance() builds the object straight
 * from a Context without a provider.
 */
package com.evtavio.common.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StringResourceProvider_Factory implements Factory<StringResourceProvider> {
  private final Provider<Context> applicationContextProvider;

  private StringResourceProvider_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public StringResourceProvider get() {
    // The Context is read from the provider at each get(), not cached in the factory. If the
    // provider is unscoped, repeated calls may construct objects with different Context instances.
    return newInstance(applicationContextProvider.get());
  }

  public static StringResourceProvider_Factory create(
      Provider<Context> applicationContextProvider) {
    return new StringResourceProvider_Factory(applicationContextProvider);
  }

  public static StringResourceProvider newInstance(Context applicationContext) {
    return new StringResourceProvider(applicationContext);
  }
}
