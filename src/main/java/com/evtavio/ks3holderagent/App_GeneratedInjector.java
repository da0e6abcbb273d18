/*
 * Declares a single method, injectApp, which receives the App to inject.
 */
package com.evtavio.ks3holderagent;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
