/*
 * Registers DemographicsUpdateViewModel with Hilt's view-model lookup through two Dagger modules
 * keyed by the same lazy class key. BindsModule maps the key to the injected instance, typed as a
 * ViewModel. KeyModule adds the key, with the value true, to the key set that lists which view
 * models can be injected.
 */
package com.evtavio.interactions.presentation.workflow.demographicsupdate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DemographicsUpdateViewModel_HiltModules {
  private DemographicsUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DemographicsUpdateViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DemographicsUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DemographicsUpdateViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
