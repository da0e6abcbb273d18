package com.evtavio.holderservice.otp.di;

import com.evtavio.holderservice.otp.OtpManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger's factory for OtpManagerModule.provideOtpManager, in the form dagger-compiler writes for a module compiled
 * by kotlinc.
 */
public final class OtpManagerModule_ProvideOtpManagerFactory implements Factory<OtpManager> {
  private final OtpManagerModule module;

  public OtpManagerModule_ProvideOtpManagerFactory(OtpManagerModule module) {
    this.module = module;
  }

  @Override
  public OtpManager get() {
    return provideOtpManager(module);
  }

  public static OtpManagerModule_ProvideOtpManagerFactory create(OtpManagerModule module) {
    return new OtpManagerModule_ProvideOtpManagerFactory(module);
  }

  public static OtpManager provideOtpManager(OtpManagerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOtpManager());
  }
}
