/*
 * Holds the KeyModule entry's lazy map key, the same class name string as the BindsModule key; the
 * field references the class.
 */
package com.evtavio.interactions.presentation.connection.phone_email;

public final class AddNewConnectionPhoneOrEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.connection.phone_email.AddNewConnectionPhoneOrEmailViewModel";

  static AddNewConnectionPhoneOrEmailViewModel keepFieldType;
}
