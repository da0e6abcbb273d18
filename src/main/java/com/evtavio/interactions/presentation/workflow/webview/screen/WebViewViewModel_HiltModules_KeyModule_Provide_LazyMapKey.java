/*
 * Same lazy key for the key-set entry; the string must match the class's full name.
 */
package com.evtavio.interactions.presentation.workflow.webview.screen;

public final class WebViewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WebViewViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.workflow.webview.screen.WebViewViewModel";
}
