/*
 * Registers WorkflowViewModel with Hilt's view-model lookup through two Dagger modules that share
 * one lazy class key. BindsModule maps the key to the injected instance, typed as a ViewModel.
 * KeyModule adds the same key, with the value true, to the key set.
 */
package com.evtavio.interactions.presentation.workflow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkflowViewModel_HiltModules {
  private WorkflowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkflowViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkflowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkflowViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the key set matters, so the value is a constant.
      return true;
    }
  }
}
