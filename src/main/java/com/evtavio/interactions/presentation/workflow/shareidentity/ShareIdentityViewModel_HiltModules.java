/*
 * Registers ShareIdentityViewModel in Hilt's view-model map under a lazily resolved class key.
 * BindsModule maps that key to the view model instance, and KeyModule adds the same key with value
 * true to Hilt's key set.
 */
package com.evtavio.interactions.presentation.workflow.shareidentity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShareIdentityViewModel_HiltModules {
  private ShareIdentityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShareIdentityViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ShareIdentityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShareIdentityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence in the key set matters; the true value carries no further meaning.
      return true;
    }
  }
}
