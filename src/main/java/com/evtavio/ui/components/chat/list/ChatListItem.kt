package com.evtavio.ui.components.chat.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.evtavio.ui.components.chat.UnreadMessagesIndicator
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size48
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding

/**
 * One row of the chat list: the thumbnail (or the name's initial on a coloured disc), the name, the last
 * message and its time, and the unread badge.
 */
@Composable
fun ChatListItem(modifier: Modifier = Modifier, chat: ChatListUIModel, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(BoxShape.Rounded.standard)
            .background(Colors.colorScheme.surface)
            .clickable(onClick = onDebounceClick(onClick = onClick))
            .padding(horizontal = size16, vertical = size12),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(size12),
    ) {
        val avatarShape = if (chat.chatListType == ChatListType.ORGANIZATION) BoxShape.Rounded.standard else BoxShape.Round.standard
        if (chat.thumbnailBitmap != null) {
            Image(
                bitmap = chat.thumbnailBitmap.asImageBitmap(),
                contentDescription = chat.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(size48).clip(avatarShape),
            )
        } else {
            Box(
                modifier = Modifier.size(size48).clip(avatarShape).background(Colors.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = chat.name.take(1).uppercase(),
                    color = Colors.colorScheme.primary,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(size4)) {
            Text(
                text = chat.name,
                color = Colors.colorScheme.textPrimary,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = if (chat.unreadMessageCount > 0) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            chat.lastMessagePreview?.let {
                Text(
                    text = it,
                    color = Colors.colorScheme.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(size8)) {
            chat.lastMessageTime?.let {
                Text(text = it, color = Colors.colorScheme.textTertiary, style = MaterialTheme.typography.labelSmall)
            }
            UnreadMessagesIndicator(count = chat.unreadMessageCount)
        }
    }
}
