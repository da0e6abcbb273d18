/*
 * Registers SSOFaceVerificationViewModel with Hilt through two Dagger modules. One binds the view
 * model into the ViewModel map. The other adds the same class key to the key set that marks it as
 * a Hilt view model.
 */
package com.evtavio.more.presentation.face.verification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SSOFaceVerificationViewModel_HiltModules {
  private SSOFaceVerificationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SSOFaceVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SSOFaceVerificationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SSOFaceVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's membership in the set counts, and the returned value is always true.
      return true;
    }
  }
}
