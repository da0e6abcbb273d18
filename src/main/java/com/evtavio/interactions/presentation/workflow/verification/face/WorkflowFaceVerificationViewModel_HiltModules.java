/*
 * Adds WorkflowFaceVerificationViewModel to Hilt's view model maps under its lazy class key.
 * KeyModule puts a constant true into the key set to mark the type as injectable. BindsModule
 * binds that key to the view model, typed as ViewModel. Both entries must use the same class key
 * so the key set and the binding map match up.
 */
package com.evtavio.interactions.presentation.workflow.verification.face;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkflowFaceVerificationViewModel_HiltModules {
  private WorkflowFaceVerificationViewModel_HiltModules() {}

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(WorkflowFaceVerificationViewModel.class)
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
    @LazyClassKey(WorkflowFaceVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkflowFaceVerificationViewModel vm);
  }
}
