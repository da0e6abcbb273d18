/*
 * Adds LogInWithFingerprintsViewModel to Hilt's view model map. BindsModule maps the class key to
 * the view model, typed as ViewModel. KeyModule puts the same key into the key set, so the two
 * LazyClassKey values must name the same class.
 */
package com.evtavio.auth.presentation.login.withbiometrics.fingerprints;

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
public final class LogInWithFingerprintsViewModel_HiltModules {
  private LogInWithFingerprintsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LogInWithFingerprintsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LogInWithFingerprintsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LogInWithFingerprintsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
