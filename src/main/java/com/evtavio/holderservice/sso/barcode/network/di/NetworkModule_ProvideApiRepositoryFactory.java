package com.evtavio.holderservice.sso.barcode.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.evtavio.holderservice.sso.barcode.repository.ApiRepository;

/**
 * Dagger's factory for NetworkModule.provideApiRepository, in the form dagger-compiler writes for a module compiled by kotlinc.
 */
public final class NetworkModule_ProvideApiRepositoryFactory implements Factory<ApiRepository> {
  @Override
  public ApiRepository get() {
    return provideApiRepository();
  }

  public static NetworkModule_ProvideApiRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiRepository provideApiRepository() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiRepository());
  }

  private static final class InstanceHolder {
    static final NetworkModule_ProvideApiRepositoryFactory INSTANCE = new NetworkModule_ProvideApiRepositoryFactory();
  }
}
