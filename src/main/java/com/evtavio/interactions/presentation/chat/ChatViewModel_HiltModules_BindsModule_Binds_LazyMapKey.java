package com.evtavio.interactions.presentation.chat;

/**
 * Holds the class name used as the lazy map key for {@link ChatViewModel}.
 */
public final class ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Holds a static reference to the ChatViewModel type and is never assigned here.
   */
  static ChatViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evtavio.interactions.presentation.chat.ChatViewModel";
}
