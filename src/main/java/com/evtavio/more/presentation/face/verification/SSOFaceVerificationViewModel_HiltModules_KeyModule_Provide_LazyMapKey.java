/*
 * Class-name string for the key-set entry's lazy class key, identical to the binds entry's name
 * for this view model.
 */
package com.evtavio.more.presentation.face.verification;

public final class SSOFaceVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SSOFaceVerificationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.more.presentation.face.verification.SSOFaceVerificationViewModel";
}
