/*
 * Registers CryptographScanFlowViewModel with Hilt through two Dagger modules. One binds the view
 * model into the ViewModel map. The other adds the same class key to the key set that marks it as
 * a Hilt view model.
 */
package com.evtavio.more.presentation.crypto.scan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CryptographScanFlowViewModel_HiltModules {
  private CryptographScanFlowViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CryptographScanFlowViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CryptographScanFlowViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CryptographScanFlowViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's membership in the set counts, and the returned value is always true.
      return true;
    }
  }
}
