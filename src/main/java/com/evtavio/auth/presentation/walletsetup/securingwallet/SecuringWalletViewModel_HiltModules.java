/*
 * Registers SecuringWalletViewModel with Hilt's view model lookup: BindsModule puts the injected
 * instance into the HiltViewModelMap-qualified map, and KeyModule marks the same class key as
 * present by contributing true to the key set.
 */
package com.evtavio.auth.presentation.walletsetup.securingwallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SecuringWalletViewModel_HiltModules {
  private SecuringWalletViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SecuringWalletViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SecuringWalletViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SecuringWalletViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
