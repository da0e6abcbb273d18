/*
 * Exposes KeyModule's provide result as a Dagger Boolean factory. One stateless instance is
 * reused, and each get returns KeyModule.provide's value, which is always true.
 */
package com.evtavio.auth.presentation.walletsetup.devicesecurity;

import dagger.internal.Factory;

public final class DeviceSecurityCheckViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to satisfy Factory<Boolean>.
    return provide();
  }

  public static DeviceSecurityCheckViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceSecurityCheckViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DeviceSecurityCheckViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceSecurityCheckViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
