/*
 * Records DeviceSecurityCheckViewModel's class name as the key string for BindsModule's lazy map
 * entry, beside a field of that type.
 */
package com.evtavio.auth.presentation.walletsetup.devicesecurity;

public final class DeviceSecurityCheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.evtavio.auth.presentation.walletsetup.devicesecurity.DeviceSecurityCheckViewModel";

  static DeviceSecurityCheckViewModel keepFieldType;
}
