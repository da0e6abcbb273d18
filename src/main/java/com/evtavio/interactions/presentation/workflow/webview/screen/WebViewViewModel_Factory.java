/*
 * Builds the dependency-free web view screen view model for Dagger. get() and newInstance() return
 * a new instance on each call, while create() returns one factory shared through the holder class.
 */
package com.evtavio.interactions.presentation.workflow.webview.screen;

import dagger.internal.Factory;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  @Override
  public WebViewViewModel get() {
    return newInstance();
  }

  public static WebViewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewViewModel newInstance() {
    return new WebViewViewModel();
  }

  private static final class InstanceHolder {
    static final WebViewViewModel_Factory INSTANCE = new WebViewViewModel_Factory();
  }
}
