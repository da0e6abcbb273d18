/*
 * Wires AddNewConnectionViewModel into Hilt's view model lookup through two modules keyed by the
 * same class. BindsModule exposes the instance as a ViewModel map entry, and KeyModule adds the
 * class to the key set.
 */
package com.evtavio.interactions.presentation.connection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddNewConnectionViewModel_HiltModules {
  private AddNewConnectionViewModel_HiltModules() {}

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AddNewConnectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddNewConnectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AddNewConnectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key carries meaning here; the value is a fixed true marker.
      return true;
    }
  }
}
