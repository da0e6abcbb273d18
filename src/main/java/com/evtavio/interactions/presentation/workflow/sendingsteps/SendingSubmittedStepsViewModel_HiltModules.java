/*
 * Registers SendingSubmittedStepsViewModel in Hilt's view-model map under a class key resolved
 * lazily from its name. BindsModule maps that key to the view model itself, while KeyModule puts
 * the same key, paired with true, into Hilt's key set.
 */
package com.evtavio.interactions.presentation.workflow.sendingsteps;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SendingSubmittedStepsViewModel_HiltModules {
  private SendingSubmittedStepsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SendingSubmittedStepsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SendingSubmittedStepsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SendingSubmittedStepsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key set records which classes are present, so only the key matters here and not this
      // value.
      return true;
    }
  }
}
