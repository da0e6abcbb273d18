/*
 * Registers RegistrationFingerprintCaptureViewModel with Hilt's ViewModel map through two Dagger
 * modules. BindsModule maps the class key to the ViewModel binding. KeyModule records the same
 * class key in a key set, so the key is available without constructing the ViewModel.
 */
package com.evtavio.auth.presentation.registration.biometriccapture;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegistrationFingerprintCaptureViewModel_HiltModules {
  private RegistrationFingerprintCaptureViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RegistrationFingerprintCaptureViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RegistrationFingerprintCaptureViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RegistrationFingerprintCaptureViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant is only a marker; the key's presence in the key set is what is used.
      return true;
    }
  }
}
