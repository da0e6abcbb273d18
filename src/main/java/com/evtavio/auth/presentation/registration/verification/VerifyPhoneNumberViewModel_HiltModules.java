/*
 * Registers VerifyPhoneNumberViewModel with Hilt through two Dagger modules keyed by the same
 * class. BindsModule puts the injected viewmodel into the viewmodel map, and KeyModule puts a true
 * entry into the key set, which tells Hilt the class is injectable without building it.
 */
package com.evtavio.auth.presentation.registration.verification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VerifyPhoneNumberViewModel_HiltModules {
  private VerifyPhoneNumberViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        com.evtavio.auth.presentation.registration.verification.VerifyPhoneNumberViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(VerifyPhoneNumberViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        com.evtavio.auth.presentation.registration.verification.VerifyPhoneNumberViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a presence marker; the class key carries the meaning.
      return true;
    }
  }
}
