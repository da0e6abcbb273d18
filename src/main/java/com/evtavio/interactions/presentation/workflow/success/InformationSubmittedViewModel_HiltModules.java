/*
 * Adds InformationSubmittedViewModel to Hilt's view model maps, with both entries keyed lazily by
 * its class. KeyModule contributes a constant true to the key set, so the type is known to be
 * injectable. BindsModule contributes the binding from that key to the view model, exposed as a
 * ViewModel, so construction happens only when the class is requested.
 */
package com.evtavio.interactions.presentation.workflow.success;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InformationSubmittedViewModel_HiltModules {
  private InformationSubmittedViewModel_HiltModules() {}

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(InformationSubmittedViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(InformationSubmittedViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InformationSubmittedViewModel vm);
  }
}
