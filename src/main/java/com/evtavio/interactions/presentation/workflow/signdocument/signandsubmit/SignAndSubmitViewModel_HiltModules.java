/*
 * Registers SignAndSubmitViewModel in Hilt's view-model map under a class key that is resolved
 * lazily by name. BindsModule maps that key to the view model instance, while KeyModule places the
 * same key, with value true, into Hilt's key set.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signandsubmit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignAndSubmitViewModel_HiltModules {
  private SignAndSubmitViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SignAndSubmitViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SignAndSubmitViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SignAndSubmitViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the key set matters, so the true value is not inspected
      // further.
      return true;
    }
  }
}
