/*
 * Declares one method, injectMainActivity, which receives the MainActivity instance to inject.
 */
package com.evtavio.ks3holderagent;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
