/*
 * String key and typed static field that tie the bind entry to the web view screen view model.
 */
package com.evtavio.interactions.presentation.workflow.webview.screen;

public final class WebViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WebViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.webview.screen.WebViewViewModel";
}
