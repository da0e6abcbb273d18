/*
 * Registers FaceCaptureViewModel in Hilt's view model maps through two modules. KeyModule adds the
 * class to the key set with a constant true value, and BindsModule binds the concrete view model
 * to ViewModel under that class key.
 */
package com.evtavio.interactions.presentation.facecapture;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FaceCaptureViewModel_HiltModules {
  private FaceCaptureViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(FaceCaptureViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(FaceCaptureViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FaceCaptureViewModel vm);
  }
}
