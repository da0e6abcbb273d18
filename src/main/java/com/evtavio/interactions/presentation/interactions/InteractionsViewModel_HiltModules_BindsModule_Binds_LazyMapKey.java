package com.evtavio.interactions.presentation.interactions;

/**
 * A utility class used for generating a key for a Hilt {@code ViewModel}. A key is needed for every {@code
 * ViewModel} for {@code ViewModelProvider.Factory} using multi-binding in Hilt.
 */
@SuppressWarnings("rawtypes")
public final class InteractionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The class name is kept as a string so the key can be matched without loading the class.
   */
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.interactions.InteractionsViewModel";

  /**
   * This field is never assigned or read. Its declared type ties the key to the view model class.
   */
  static InteractionsViewModel keepFieldType;
}
