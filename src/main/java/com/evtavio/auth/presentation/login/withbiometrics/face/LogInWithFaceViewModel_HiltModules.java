/*
 * Registers LogInWithFaceViewModel with Hilt's view model map. BindsModule exposes the view model
 * as a ViewModel under its class key. KeyModule adds the same key to the key set, so both
 * LazyClassKey values must name the same class.
 */
package com.evtavio.auth.presentation.login.withbiometrics.face;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogInWithFaceViewModel_HiltModules {
  private LogInWithFaceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LogInWithFaceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LogInWithFaceViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LogInWithFaceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
