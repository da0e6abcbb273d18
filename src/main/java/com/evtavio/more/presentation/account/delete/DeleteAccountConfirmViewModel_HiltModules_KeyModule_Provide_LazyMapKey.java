/*
 * Holds DeleteAccountConfirmViewModel's fully qualified name, used as the lazy class key for its
 * key-set entry.
 */
package com.evtavio.more.presentation.account.delete;

public final class DeleteAccountConfirmViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DeleteAccountConfirmViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.account.delete.DeleteAccountConfirmViewModel";
}
