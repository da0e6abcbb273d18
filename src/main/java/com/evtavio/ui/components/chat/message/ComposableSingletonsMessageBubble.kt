/*
 * Each bubble sample calls MessageBubble with size16 padding, a sender type, an empty lambda and a
 * content lambda declared lower in the same object. The two text lambdas are identical, so the
 * bubbles differ only in sender type.
 */
package com.evtavio.ui.components.chat.message

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.utils.padding

// Sample bubbles for a sent and a received message.
object ComposableSingletonsMessageBubble {
    /**
     * sentBubbleText is read only when this lambda runs, after the object has finished
     * initializing, so this reference to a later property does not see null.
     */
    internal val sentBubble: @Composable () -> Unit = {
        MessageBubble(
            Modifier.padding(size16),
            ChatMessageSenderType.SENT,
            {},
            sentBubbleText,
        )
    }
    internal val receivedBubble: @Composable () -> Unit = {
        MessageBubble(
            Modifier.padding(size16),
            ChatMessageSenderType.RECEIVED,
            {},
            receivedBubbleText,
        )
    }
    internal val sentBubbleText: @Composable () -> Unit = {
        Text(
            "Message",
            Modifier.padding(size16),
            Colors.colorScheme.textPrimary,
        )
    }
    internal val receivedBubbleText: @Composable () -> Unit = {
        Text(
            "Message",
            Modifier.padding(size16),
            Colors.colorScheme.textPrimary,
        )
    }
}
