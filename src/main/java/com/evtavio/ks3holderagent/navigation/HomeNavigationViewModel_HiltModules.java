/*
 * Registers HomeNavigationViewModel with Hilt's view model lookup. BindsModule puts the view model
 * into a map under its class key, and KeyModule enters the same class key into a key set. The
 * private constructors keep these module holders from being instantiated.
 */
package com.evtavio.ks3holderagent.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeNavigationViewModel_HiltModules {
  private HomeNavigationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeNavigationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HomeNavigationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeNavigationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true; what registers the view model is the entry under the class key.
      return true;
    }
  }
}
