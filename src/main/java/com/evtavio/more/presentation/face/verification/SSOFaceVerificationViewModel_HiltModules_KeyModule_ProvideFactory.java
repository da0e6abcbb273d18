/*
 * Dagger factory for the key-set entry of SSOFaceVerificationViewModel. Both get() and provide()
 * delegate to KeyModule.provide(), and create() always hands out one shared stateless instance.
 */
package com.evtavio.more.presentation.face.verification;

import dagger.internal.Factory;

public final class SSOFaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SSOFaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SSOFaceVerificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Created once, lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    static final SSOFaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SSOFaceVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
