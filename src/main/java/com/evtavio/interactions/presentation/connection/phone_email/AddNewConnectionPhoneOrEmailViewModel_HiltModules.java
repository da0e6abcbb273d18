/*
 * Registers AddNewConnectionPhoneOrEmailViewModel with Hilt's view model maps under a class key
 * resolved by name. BindsModule maps that key to the view model, upcast to ViewModel, and
 * KeyModule adds the same key to a key-set map.
 */
package com.evtavio.interactions.presentation.connection.phone_email;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddNewConnectionPhoneOrEmailViewModel_HiltModules {
  private AddNewConnectionPhoneOrEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        value = AddNewConnectionPhoneOrEmailViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(AddNewConnectionPhoneOrEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        value = AddNewConnectionPhoneOrEmailViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence matters here; the value is constant.
      return true;
    }
  }
}
