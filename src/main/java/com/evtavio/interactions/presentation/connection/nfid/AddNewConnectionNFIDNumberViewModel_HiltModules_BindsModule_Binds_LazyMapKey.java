package com.evtavio.interactions.presentation.connection.nfid;

/**
 * Holds the class name used as the lazy map key for {@link AddNewConnectionNFIDNumberViewModel}.
 */
public final class AddNewConnectionNFIDNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps a static reference to the AddNewConnectionNFIDNumberViewModel type and is never assigned
   * here.
   */
  static AddNewConnectionNFIDNumberViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.connection.nfid.AddNewConnectionNFIDNumberViewModel";
}
