/*
 * Creates AddNewConnectionQRViewModel through one shared factory; the view model takes no
 * dependencies, so create returns a single holder instance while each get builds a fresh view
 * model.
 */
package com.evtavio.interactions.presentation.connection.qr;

import dagger.internal.Factory;

public final class AddNewConnectionQRViewModel_Factory implements Factory<AddNewConnectionQRViewModel> {
  @Override
  public AddNewConnectionQRViewModel get() {
    return newInstance();
  }

  public static AddNewConnectionQRViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddNewConnectionQRViewModel newInstance() {
    return new AddNewConnectionQRViewModel();
  }

  private static final class InstanceHolder {
    static final AddNewConnectionQRViewModel_Factory INSTANCE = new AddNewConnectionQRViewModel_Factory();
  }
}
