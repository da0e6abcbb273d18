/*
 * Enters WorkflowFingerprintVerificationViewModel into Hilt's view model maps, with both entries
 * keyed lazily by its class. KeyModule adds a constant true to the key set, marking the type as
 * injectable. BindsModule binds the same key to the view model, typed as ViewModel, so a class
 * lookup produces it through its own factory together with the Context and dispatchers it depends
 * on.
 */
package com.evtavio.interactions.presentation.workflow.verification.fingerprint;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkflowFingerprintVerificationViewModel_HiltModules {
  private WorkflowFingerprintVerificationViewModel_HiltModules() {}

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(WorkflowFingerprintVerificationViewModel.class)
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
    @LazyClassKey(WorkflowFingerprintVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkflowFingerprintVerificationViewModel vm);
  }
}
