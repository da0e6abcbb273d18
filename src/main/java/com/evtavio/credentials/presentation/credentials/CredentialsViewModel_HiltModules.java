/*
 * Registers CredentialsViewModel in Hilt's view-model lookup. BindsModule adds the view model,
 * typed as ViewModel, to a map keyed by its class. KeyModule adds the same class key to a separate
 * key-set map whose value is true, so the key can be found without building the view model.
 */
package com.evtavio.credentials.presentation.credentials;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CredentialsViewModel_HiltModules {
  private CredentialsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CredentialsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CredentialsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CredentialsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only marks that the key is present; lookups rely on the key, so true carries no
      // further meaning.
      return true;
    }
  }
}
