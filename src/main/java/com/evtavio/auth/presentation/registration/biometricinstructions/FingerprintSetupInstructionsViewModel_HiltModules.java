/*
 * Registers FingerprintSetupInstructionsViewModel with Hilt's view model map through two Dagger
 * modules, and both use the view model's class as their LazyClassKey. BindsModule maps the key to
 * the view model, typed as ViewModel. KeyModule adds the same key to the key set with the value
 * true.
 */
package com.evtavio.auth.presentation.registration.biometricinstructions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FingerprintSetupInstructionsViewModel_HiltModules {
  /**
   * The private constructor keeps this class as a container for the two modules only.
   */
  private FingerprintSetupInstructionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FingerprintSetupInstructionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(
        FingerprintSetupInstructionsViewModel hiltViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FingerprintSetupInstructionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true has no meaning of its own, because only the key's presence in the key
      // set is used.
      return true;
    }
  }
}
