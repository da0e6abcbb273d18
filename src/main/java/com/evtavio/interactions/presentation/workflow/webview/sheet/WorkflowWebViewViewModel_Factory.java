/*
 * Dagger factory for the sheet web view view model, which takes no dependencies. get() calls
 * newInstance() for a fresh object each time. create() hands out one factory that the holder class
 * initialises lazily.
 */
package com.evtavio.interactions.presentation.workflow.webview.sheet;

import dagger.internal.Factory;

public final class WorkflowWebViewViewModel_Factory implements Factory<WorkflowWebViewViewModel> {
  @Override
  public WorkflowWebViewViewModel get() {
    return newInstance();
  }

  public static WorkflowWebViewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WorkflowWebViewViewModel newInstance() {
    return new WorkflowWebViewViewModel();
  }

  private static final class InstanceHolder {
    static final WorkflowWebViewViewModel_Factory INSTANCE = new WorkflowWebViewViewModel_Factory();
  }
}
