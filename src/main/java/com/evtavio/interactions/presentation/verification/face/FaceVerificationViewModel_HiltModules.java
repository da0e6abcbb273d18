/*
 * Adds FaceVerificationViewModel to Hilt's ViewModel multibindings. BindsModule maps the lazy
 * class key to the view model itself, and KeyModule maps the same key to true in the key-set map.
 */
package com.evtavio.interactions.presentation.verification.face;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FaceVerificationViewModel_HiltModules {
  /**
   * Private constructors stop callers from creating the outer holder or either module.
   */
  private FaceVerificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FaceVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FaceVerificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FaceVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
