/*
 * Registers WorkflowPaymentResultViewModel with Hilt's view-model lookup through two Dagger
 * modules. BindsModule maps the lazily resolved class key to the view model. KeyModule maps that
 * same key to true in the key-set map, so both entries must use the same class.
 */
package com.evtavio.interactions.presentation.workflow.payment.result;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkflowPaymentResultViewModel_HiltModules {
  /**
   * Private constructor: the outer class is never instantiated and only groups the modules.
   */
  private WorkflowPaymentResultViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkflowPaymentResultViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkflowPaymentResultViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkflowPaymentResultViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the set matters, not this value.
      return true;
    }
  }
}
