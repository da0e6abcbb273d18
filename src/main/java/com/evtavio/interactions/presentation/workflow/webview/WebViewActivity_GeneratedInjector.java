package com.evtavio.interactions.presentation.workflow.webview;

/**
 * Entry point that injects the members of a given WebViewActivity instance.
 */
public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
