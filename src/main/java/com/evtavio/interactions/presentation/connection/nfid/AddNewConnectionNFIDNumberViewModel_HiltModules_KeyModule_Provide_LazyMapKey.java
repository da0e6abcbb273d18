package com.evtavio.interactions.presentation.connection.nfid;

/**
 * Holds the class name used as the lazy map key for {@link AddNewConnectionNFIDNumberViewModel}.
 */
public final class AddNewConnectionNFIDNumberViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddNewConnectionNFIDNumberViewModel keepFieldType;

  /**
   * Must equal AddNewConnectionNFIDNumberViewModel's fully qualified name. Moving or renaming the
   * class requires updating this string.
   */
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.connection.nfid.AddNewConnectionNFIDNumberViewModel";
}
