/*
 * Registers SignDocumentViewModel with Hilt's view model maps through two modules that use the
 * same lazy class key. KeyModule puts a true flag into the key set under that key, which marks the
 * type as available for injection. BindsModule maps the same key to the view model itself, typed
 * as ViewModel, so a lookup by class can construct it.
 */
package com.evtavio.interactions.presentation.workflow.signdocument.signdocument;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignDocumentViewModel_HiltModules {
  private SignDocumentViewModel_HiltModules() {}

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SignDocumentViewModel.class)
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
    @LazyClassKey(SignDocumentViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SignDocumentViewModel vm);
  }
}
