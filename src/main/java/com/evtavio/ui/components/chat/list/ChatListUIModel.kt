/*
 * Holds the display data for one chat list row, plus three fixed sample rows in the companion
 * object.
 */
package com.evtavio.ui.components.chat.list

import android.graphics.Bitmap

data class ChatListUIModel(
  val id: String,
  val connectionID: String,
  val name: String,
  val thumbnailBitmap: Bitmap?,
  val unreadMessageCount: Int,
  val lastMessagePreview: String?,
  val lastMessageTime: String?,
  val chatListType: ChatListType,
) {

  companion object {
    /**
     * Sample organization row with two unread messages and a preview timestamped 10:20.
     */
    val demo1 =
      ChatListUIModel(
        "1",
        "1",
        "Organization Name",
        null,
        2,
        "Last message preview",
        "10:20",
        ChatListType.ORGANIZATION
      )
    val demo2 =
      ChatListUIModel(
        "2",
        "2",
        "User Name",
        null,
        0,
        "Last message preview",
        "10:20",
        ChatListType.USER
      )
    /**
     * Sample user row with both last-message fields null, covering an entry that has no last
     * message.
     */
    val demoNoLastMessage =
      ChatListUIModel(
        "3",
        "3",
        "Name",
        null,
        0,
        null,
        null,
        ChatListType.USER
      )
  }
}
