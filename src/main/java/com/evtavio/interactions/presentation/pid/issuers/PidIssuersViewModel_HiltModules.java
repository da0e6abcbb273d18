/*
 * Registers PidIssuersViewModel with Hilt through two Dagger modules that share one lazy class
 * key. BindsModule binds the view model into the ViewModel map, and KeyModule adds a true entry
 * for it to the key-set map.
 */
package com.evtavio.interactions.presentation.pid.issuers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PidIssuersViewModel_HiltModules {
  private PidIssuersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PidIssuersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PidIssuersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PidIssuersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Returns a constant, so every lookup of this entry yields true.
      return true;
    }
  }
}
