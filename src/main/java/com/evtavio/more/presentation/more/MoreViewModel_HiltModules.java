/*
 * Registers MoreViewModel with Hilt through two Dagger modules. One binds it into the ViewModel
 * map. The other adds the same class key to the key set marking it as a Hilt view model.
 */
package com.evtavio.more.presentation.more;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoreViewModel_HiltModules {
  private MoreViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MoreViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MoreViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoreViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's membership in the set counts, and the returned value is always true.
      return true;
    }
  }
}
