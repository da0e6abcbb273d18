/*
 * Makes CreateAccountViewModel available through Hilt's view model map with two Dagger modules,
 * and both use the view model's class as the LazyClassKey. BindsModule maps the key to the view
 * model as a ViewModel. KeyModule adds the same key to the key set with true.
 */
package com.evtavio.auth.presentation.registration.createaccount;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateAccountViewModel_HiltModules {
  /**
   * The private constructor leaves the class only as a holder for the nested modules.
   */
  private CreateAccountViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateAccountViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CreateAccountViewModel hiltViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateAccountViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true matters only because it makes the key appear in the set.
      return true;
    }
  }
}
