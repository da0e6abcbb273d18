/*
 * Registers RequestIdentityViewModel with Hilt's view model lookup in two parts: BindsModule adds
 * the instance binding to a map qualified by HiltViewModelMap, and KeyModule adds a true flag to
 * the matching key set, both keyed by the class name.
 */
package com.evtavio.auth.presentation.walletsetup.requestidentity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RequestIdentityViewModel_HiltModules {
  private RequestIdentityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RequestIdentityViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RequestIdentityViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RequestIdentityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
