/*
 * Declares two Dagger modules keyed by the RequestCredentialViewModel class. BindsModule places
 * the view model into Hilt's view-model map as a ViewModel, and KeyModule adds the same class key
 * to Hilt's key set.
 */
package com.evtavio.credentials.presentation.request;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules that register the view model and its key in the view model maps.
 */
public final class RequestCredentialViewModel_HiltModules {
  private RequestCredentialViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction logic of its own; the map entry points at the view model's own
     * injected construction, widened to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RequestCredentialViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RequestCredentialViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RequestCredentialViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no information; only the key's presence in the key set matters.
      return true;
    }
  }
}
