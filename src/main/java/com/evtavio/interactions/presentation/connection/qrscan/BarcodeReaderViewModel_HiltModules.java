/*
 * Registers BarcodeReaderViewModel with Hilt's view model maps under a class key resolved by name.
 * BindsModule maps that key to the view model as a ViewModel, and KeyModule enters the same key in
 * a key-set map.
 */
package com.evtavio.interactions.presentation.connection.qrscan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BarcodeReaderViewModel_HiltModules {
  private BarcodeReaderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        value = BarcodeReaderViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(BarcodeReaderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        value = BarcodeReaderViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence matters; the value is constant.
      return true;
    }
  }
}
