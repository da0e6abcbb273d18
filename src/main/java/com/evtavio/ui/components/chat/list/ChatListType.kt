/*
 * Marks whether a chat list entry stands for an organization or a user.
 */
package com.evtavio.ui.components.chat.list

enum class ChatListType {
  ORGANIZATION,
  USER
}
