package com.evtavio.interactions.presentation.chat;

/**
 * Holds the class name used as the lazy map key for {@link ChatViewModel}.
 */
public final class ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChatViewModel keepFieldType;

  /**
   * Must equal ChatViewModel's fully qualified name, so moving or renaming the class needs this
   * updated.
   */
  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.chat.ChatViewModel";
}
