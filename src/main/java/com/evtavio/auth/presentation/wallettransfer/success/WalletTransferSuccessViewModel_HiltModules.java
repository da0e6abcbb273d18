/*
 * Declares the Hilt modules for WalletTransferSuccessViewModel. The abstract BindsModule maps the
 * class key to the ViewModel binding, and KeyModule contributes that key to the set that Hilt
 * consults for known view models.
 */
package com.evtavio.auth.presentation.wallettransfer.success;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WalletTransferSuccessViewModel_HiltModules {
  private WalletTransferSuccessViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WalletTransferSuccessViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WalletTransferSuccessViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WalletTransferSuccessViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
