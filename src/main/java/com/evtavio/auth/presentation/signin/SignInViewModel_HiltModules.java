/*
 * Registers SignInViewModel with Hilt through two Dagger modules that share one class key.
 * BindsModule maps that key to the injected viewmodel, and KeyModule adds a true marker to the key
 * set Hilt consults to learn that the class is available.
 */
package com.evtavio.auth.presentation.signin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignInViewModel_HiltModules {
  private SignInViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(com.evtavio.auth.presentation.signin.SignInViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SignInViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(com.evtavio.auth.presentation.signin.SignInViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the entry's presence matters, not its value.
      return true;
    }
  }
}
