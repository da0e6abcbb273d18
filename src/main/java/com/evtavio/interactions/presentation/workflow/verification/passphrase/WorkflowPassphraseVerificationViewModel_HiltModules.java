/*
 * Registers the passphrase verification view model with Hilt's view-model multibinding.
 * BindsModule puts the instance into a map keyed by its class, typed as ViewModel. KeyModule puts
 * the same class key into a separate key set. Both entries use the same key.
 */
package com.evtavio.interactions.presentation.workflow.verification.passphrase;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkflowPassphraseVerificationViewModel_HiltModules {
  private WorkflowPassphraseVerificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed: Dagger takes the view model from its own factory and exposes it under the
     * class key as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WorkflowPassphraseVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkflowPassphraseVerificationViewModel vm);
  }

  @dagger.Module
  public final static class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkflowPassphraseVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters for the key set, so the value is a constant true.
      return true;
    }
  }
}
