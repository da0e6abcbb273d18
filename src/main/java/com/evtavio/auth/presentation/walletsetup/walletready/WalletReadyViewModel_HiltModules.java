/*
 * Adds WalletReadyViewModel to Hilt's view-model multibindings under a lazy class key. BindsModule
 * maps the key to the view model typed as ViewModel in the @HiltViewModelMap map, and KeyModule
 * maps the same key to a flag in the @HiltViewModelMap.KeySet map.
 */
package com.evtavio.auth.presentation.walletsetup.walletready;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletReadyViewModel_HiltModules {
  private WalletReadyViewModel_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(WalletReadyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WalletReadyViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(WalletReadyViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the key-set map matters; the boolean value is a constant
      // marker.
      return true;
    }
  }
}
