/*
 * Registers CryptoReaderViewModel in Hilt's view model maps through two modules. KeyModule adds
 * the class to the key set with a constant true value, and BindsModule binds the concrete view
 * model to ViewModel under the same class key.
 */
package com.evtavio.interactions.presentation.cryptoscan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CryptoReaderViewModel_HiltModules {
  private CryptoReaderViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(CryptoReaderViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(CryptoReaderViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CryptoReaderViewModel vm);
  }
}
