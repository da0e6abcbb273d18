/*
 * Registers LogInViewModel with Hilt through two Dagger modules that share the same LazyClassKey.
 * BindsModule maps that key to the view model as a ViewModel. KeyModule maps it to true in the key
 * set, so Hilt can see the class is registered without building it.
 */
package com.evtavio.auth.presentation.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register {@link LogInViewModel} in the lazily keyed ViewModel maps.
 */
public final class LogInViewModel_HiltModules {
  private LogInViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LogInViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LogInViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LogInViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a presence marker; Hilt reads the map's keys, so returning true always
      // is enough.
      return true;
    }
  }
}
