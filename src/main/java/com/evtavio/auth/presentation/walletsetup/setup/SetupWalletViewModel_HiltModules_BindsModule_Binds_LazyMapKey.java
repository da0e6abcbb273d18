/*
 * Gives the lazy class key of the BindsModule entry as the view model's fully qualified name, and
 * declares a static field of that view model type.
 */
package com.evtavio.auth.presentation.walletsetup.setup;

@SuppressWarnings("unused")
public final class SetupWalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.auth.presentation.walletsetup.setup.SetupWalletViewModel";

  @SuppressWarnings("rawtypes")
  static SetupWalletViewModel keepFieldType;
}
