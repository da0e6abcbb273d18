/*
 * Registers CustomFormViewModel with Hilt's view-model lookup. BindsModule maps its lazy class key
 * to the injected instance, typed as a ViewModel. KeyModule adds the same key, with the value
 * true, to the key set. The two keys must name the same class for the lookup to find the binding.
 */
package com.evtavio.interactions.presentation.workflow.customfields;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CustomFormViewModel_HiltModules {
  private CustomFormViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CustomFormViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomFormViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CustomFormViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
