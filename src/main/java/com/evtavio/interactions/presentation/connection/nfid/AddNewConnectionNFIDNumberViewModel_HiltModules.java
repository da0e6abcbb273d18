/*
 * Registers AddNewConnectionNFIDNumberViewModel for Hilt view model injection. BindsModule maps
 * the class key to the instance binding as a ViewModel, and KeyModule adds the same class key to
 * the set of known injectable view models. The two entries are matched through that shared key.
 */
package com.evtavio.interactions.presentation.connection.nfid;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddNewConnectionNFIDNumberViewModel_HiltModules {
  private AddNewConnectionNFIDNumberViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AddNewConnectionNFIDNumberViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddNewConnectionNFIDNumberViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AddNewConnectionNFIDNumberViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
