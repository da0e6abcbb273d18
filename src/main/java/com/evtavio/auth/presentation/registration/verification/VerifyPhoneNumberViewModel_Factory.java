/*
 * Builds VerifyPhoneNumberViewModel objects for Dagger from an OtpManager provider and a
 * StringResourceProvider provider, both stored by create. get asks each provider at call time and
 * passes the results to newInstance, the one place the constructor is called.
 */
package com.evtavio.auth.presentation.registration.verification;

import com.evtavio.common.utils.StringResourceProvider;
import com.evtavio.holderservice.otp.OtpManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VerifyPhoneNumberViewModel_Factory implements Factory<VerifyPhoneNumberViewModel> {
  private final Provider<OtpManager> otpManagerProvider;

  private final Provider<StringResourceProvider> stringResourceProvider;

  private VerifyPhoneNumberViewModel_Factory(Provider<OtpManager> otpManagerProvider,
      Provider<StringResourceProvider> stringResourceProvider) {
    this.otpManagerProvider = otpManagerProvider;
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public VerifyPhoneNumberViewModel get() {
    // Both providers are queried on every call, so whether viewmodels share these dependencies
    // depends on how each provider is scoped; the argument order matches newInstance.
    return newInstance(otpManagerProvider.get(), stringResourceProvider.get());
  }

  public static VerifyPhoneNumberViewModel_Factory create(Provider<OtpManager> otpManagerProvider,
      Provider<StringResourceProvider> stringResourceProvider) {
    return new VerifyPhoneNumberViewModel_Factory(otpManagerProvider, stringResourceProvider);
  }

  public static VerifyPhoneNumberViewModel newInstance(OtpManager otpManager,
      StringResourceProvider stringResourceProvider) {
    return new VerifyPhoneNumberViewModel(otpManager, stringResourceProvider);
  }
}
