/*
 * Puts LogInWithBiometricsViewModel into Hilt's ViewModel registry through two modules keyed by
 * the same LazyClassKey. BindsModule maps the key to the view model, exposed as a ViewModel
 * through Binds. KeyModule maps the same key to true in the key set, which records that this view
 * model is available.
 */
package com.evtavio.auth.presentation.login.withbiometrics;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register {@link LogInWithBiometricsViewModel} in the lazily keyed ViewModel maps.
 */
public final class LogInWithBiometricsViewModel_HiltModules {
  private LogInWithBiometricsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LogInWithBiometricsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LogInWithBiometricsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LogInWithBiometricsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key matters to the key set, so a fixed true value suffices.
      return true;
    }
  }
}
