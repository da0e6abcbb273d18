/*
 * Builds LogInWithPassphraseViewModel objects for the Dagger graph from a single
 * StringResourceProvider provider. create stores the provider. get reads it on each call and
 * passes the value to newInstance, which calls the constructor, so each call returns a new view
 * model.
 */
package com.evtavio.auth.presentation.login.withpassphrase;

import com.evtavio.common.utils.StringResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogInWithPassphraseViewModel_Factory implements Factory<LogInWithPassphraseViewModel> {
  // The provider is not read until get runs, so whatever it returns at that moment is what the
  // view model receives.
  private final Provider<StringResourceProvider> stringResourceProvider;

  private LogInWithPassphraseViewModel_Factory(
      Provider<StringResourceProvider> stringResourceProvider) {
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public LogInWithPassphraseViewModel get() {
    return newInstance(stringResourceProvider.get());
  }

  public static LogInWithPassphraseViewModel_Factory create(
      Provider<StringResourceProvider> stringResourceProvider) {
    return new LogInWithPassphraseViewModel_Factory(stringResourceProvider);
  }

  // Builds the view model straight from a StringResourceProvider, with no Dagger provider
  // involved.
  public static LogInWithPassphraseViewModel newInstance(
      StringResourceProvider stringResourceProvider) {
    return new LogInWithPassphraseViewModel(stringResourceProvider);
  }
}
