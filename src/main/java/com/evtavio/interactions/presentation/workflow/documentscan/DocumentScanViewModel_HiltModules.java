/*
 * Registers DocumentScanViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the view model into a map keyed lazily by its class. KeyModule puts true under
 * the same key into the key-set map.
 */
package com.evtavio.interactions.presentation.workflow.documentscan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DocumentScanViewModel_HiltModules {
  /**
   * The private constructor blocks instances, so the outer class only groups the two modules.
   */
  private DocumentScanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocumentScanViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DocumentScanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DocumentScanViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no meaning; only the presence of the key matters.
      return true;
    }
  }
}
