/*
 * Supplies the class-name string for the binds entry's lazy class key, letting the map key by
 * name.
 */
package com.evtavio.more.presentation.face.verification;

public final class SSOFaceVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SSOFaceVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.face.verification.SSOFaceVerificationViewModel";
}
