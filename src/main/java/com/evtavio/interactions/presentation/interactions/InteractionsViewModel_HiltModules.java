/*
 * Registers InteractionsViewModel with Hilt's ViewModel multibindings through two Dagger modules.
 * BindsModule puts the view model into a ViewModel map under a lazy class key, and KeyModule puts
 * true under the same key in the key-set map.
 */
package com.evtavio.interactions.presentation.interactions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InteractionsViewModel_HiltModules {
  /**
   * Private constructors keep the holder and its modules from being instantiated.
   */
  private InteractionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InteractionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InteractionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InteractionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
