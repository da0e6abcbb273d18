/*
 * Registers AccountReadyViewModel with Hilt's ViewModel map through two Dagger modules.
 * BindsModule maps the class key to the ViewModel binding. KeyModule adds the same class key to a
 * key set, so the key is known without building the ViewModel.
 */
package com.evtavio.auth.presentation.registration.accountready;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountReadyViewModel_HiltModules {
  private AccountReadyViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountReadyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AccountReadyViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountReadyViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant is only a marker; what matters is that the key is present in the key set.
      return true;
    }
  }
}
