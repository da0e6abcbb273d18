/*
 * Registers FaceSetupInstructionsViewModel in Hilt's view model map through two Dagger modules,
 * and both use the view model class as their LazyClassKey. BindsModule maps that key to the view
 * model as a ViewModel. KeyModule adds the same key to the key set with the value true.
 */
package com.evtavio.auth.presentation.registration.biometricinstructions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FaceSetupInstructionsViewModel_HiltModules {
  /**
   * The private constructor stops instances from outside, so the outer class only groups the two
   * nested modules.
   */
  private FaceSetupInstructionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FaceSetupInstructionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(
        FaceSetupInstructionsViewModel hiltViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FaceSetupInstructionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value here is constant. The entry is there so that its key appears in the key set.
      return true;
    }
  }
}
