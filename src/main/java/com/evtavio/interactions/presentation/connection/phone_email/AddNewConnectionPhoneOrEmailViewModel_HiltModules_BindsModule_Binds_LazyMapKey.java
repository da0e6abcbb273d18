/*
 * Holds the BindsModule entry's lazy map key as the view model's qualified class name; the typed
 * field references that class.
 */
package com.evtavio.interactions.presentation.connection.phone_email;

public final class AddNewConnectionPhoneOrEmailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.connection.phone_email.AddNewConnectionPhoneOrEmailViewModel";

  static AddNewConnectionPhoneOrEmailViewModel keepFieldType;
}
