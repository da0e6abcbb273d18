/*
 * Holds DeleteAccountResultViewModel's fully qualified name, used as the lazy class key for its
 * map binding.
 */
package com.evtavio.more.presentation.account.delete;

public final class DeleteAccountResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DeleteAccountResultViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.account.delete.DeleteAccountResultViewModel";
}
