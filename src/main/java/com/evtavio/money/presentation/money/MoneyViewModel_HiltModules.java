/*
 * Registers MoneyViewModel with Hilt's view-model lookup. BindsModule puts the view model into the
 * ViewModel map under its class key. KeyModule adds the same class key, with the value true, to
 * the separate key set.
 */
package com.evtavio.money.presentation.money;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MoneyViewModel_HiltModules {
  private MoneyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MoneyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MoneyViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MoneyViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
