/*
 * Builds DeviceSecurityCheckViewModel objects for Dagger from a single StringResourceProvider
 * provider stored by create. Each get asks the provider for a value and hands it to newInstance,
 * the sole caller of the viewmodel constructor.
 */
package com.evtavio.auth.presentation.walletsetup.devicesecurity;

import com.evtavio.common.utils.StringResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceSecurityCheckViewModel_Factory implements Factory<DeviceSecurityCheckViewModel> {
  private final Provider<StringResourceProvider> stringResourceProvider;

  /**
   * Private, so factories come only from create, which builds a new one on each call.
   */
  private DeviceSecurityCheckViewModel_Factory(
      Provider<StringResourceProvider> stringResourceProvider) {
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public DeviceSecurityCheckViewModel get() {
    return newInstance(stringResourceProvider.get());
  }

  public static DeviceSecurityCheckViewModel_Factory create(
      Provider<StringResourceProvider> stringResourceProvider) {
    return new DeviceSecurityCheckViewModel_Factory(stringResourceProvider);
  }

  public static DeviceSecurityCheckViewModel newInstance(
      StringResourceProvider stringResourceProvider) {
    return new DeviceSecurityCheckViewModel(stringResourceProvider);
  }
}
