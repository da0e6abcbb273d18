/*
 * Supplies CopyToClipboardUseCase objects to Dagger, each constructed with an Android Context.
 * create stores a provider of that Context, and each get resolves it and passes it to newInstance.
 */
package com.evtavio.interactions.domain.interactions;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CopyToClipboardUseCase_Factory implements Factory<CopyToClipboardUseCase> {
  private final Provider<Context> contextProvider;

  private CopyToClipboardUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CopyToClipboardUseCase get() {
    // The Context is fetched per call, so the use case receives whichever Context the provider is
    // bound to.
    return newInstance(contextProvider.get());
  }

  public static CopyToClipboardUseCase_Factory create(Provider<Context> contextProvider) {
    return new CopyToClipboardUseCase_Factory(contextProvider);
  }

  public static CopyToClipboardUseCase newInstance(Context context) {
    return new CopyToClipboardUseCase(context);
  }
}
