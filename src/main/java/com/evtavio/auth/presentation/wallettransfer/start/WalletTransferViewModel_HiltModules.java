/*
 * Registers WalletTransferViewModel with Hilt's view-model maps. BindsModule puts the class into
 * the map of ViewModel bindings, and KeyModule adds the same class key to the key set.
 */
package com.evtavio.auth.presentation.wallettransfer.start;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletTransferViewModel_HiltModules {
  private WalletTransferViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WalletTransferViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WalletTransferViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WalletTransferViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
