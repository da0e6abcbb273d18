/*
 * Creates SettingSelectionViewModel instances, which take no dependencies. create returns a single
 * shared factory held in InstanceHolder, while each get call builds a new view model.
 */
package com.evtavio.ui.components.selection;

import dagger.internal.Factory;

public final class SettingSelectionViewModel_Factory implements Factory<SettingSelectionViewModel> {
  @Override
  public SettingSelectionViewModel get() {
    return newInstance();
  }

  public static SettingSelectionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingSelectionViewModel newInstance() {
    return new SettingSelectionViewModel();
  }

  private static final class InstanceHolder {
    static final SettingSelectionViewModel_Factory INSTANCE = new SettingSelectionViewModel_Factory();
  }
}
