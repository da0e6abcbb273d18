/*
 * Registers the sheet web view view model with Hilt. BindsModule maps its class key to the
 * instance typed as ViewModel. KeyModule adds that same class key to the key set. Changing the
 * class key in one module and not the other would break the pairing.
 */
package com.evtavio.interactions.presentation.workflow.webview.sheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkflowWebViewViewModel_HiltModules {
  private WorkflowWebViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger implements this binding; the parameter comes from the view model's own factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WorkflowWebViewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkflowWebViewViewModel vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkflowWebViewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant true: a key-set entry only marks that the key exists.
      return true;
    }
  }
}
