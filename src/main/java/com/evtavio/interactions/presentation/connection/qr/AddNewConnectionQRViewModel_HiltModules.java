/*
 * Registers AddNewConnectionQRViewModel with Hilt's view model maps under a class key resolved by
 * name. BindsModule maps that key to the view model as a ViewModel, and KeyModule puts the same
 * key into a key-set map.
 */
package com.evtavio.interactions.presentation.connection.qr;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddNewConnectionQRViewModel_HiltModules {
  private AddNewConnectionQRViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        value = AddNewConnectionQRViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(AddNewConnectionQRViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        value = AddNewConnectionQRViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key's presence is what counts; the value never varies.
      return true;
    }
  }
}
