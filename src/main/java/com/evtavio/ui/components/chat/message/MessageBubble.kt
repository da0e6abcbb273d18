/*
 * Draws a chat message bubble with a small triangular tail, in a sent or received style chosen by
 * the sender type. MessageBubble only dispatches to one variant, which runs inside the caller's
 * Box scope. Each variant pads its bubble by size8 on one side and fills that gap with a size8
 * Canvas triangle aligned to the same bottom corner. Bubble and tail share one color per variant,
 * so they read as a single shape.
 */
package com.evtavio.ui.components.chat.message

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtavio.ui.components.chat.message.ChatMessageSenderType.RECEIVED
import com.evtavio.ui.components.chat.message.ChatMessageSenderType.SENT
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.utils.applyIf
import com.evtavio.ui.utils.padding

@Composable
fun MessageBubble(
    modifier: Modifier = Modifier,
    chatMessageSenderType: ChatMessageSenderType,
    onBubbleClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) = Box(modifier = modifier) {
    // Only the SENT branch gets onBubbleClick, so a received bubble ignores any handler and is
    // never clickable.
    when (chatMessageSenderType) {
        SENT -> SentMessageBubble(onBubbleClick = onBubbleClick, content = content)
        RECEIVED -> ReceivedMessageBubble(content = content)
    }
}

@Composable
private fun BoxScope.SentMessageBubble(onBubbleClick: (() -> Unit)?, content: @Composable () -> Unit) {
    // The end padding leaves a size8 strip beside the bubble, and the tail canvas sits in that
    // strip.
    Box(
        modifier = Modifier.padding(end = size8),
    ) {
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        size12,
                        size12,
                        sizeDefault,
                        size12,
                    ),
                )
                .background(Colors.colorScheme.appOrange)
                .applyIf(onBubbleClick != null) {
                    clickable { onBubbleClick?.invoke() }
                },
            contentAlignment = Alignment.CenterEnd,
        ) { content() }
    }

    // Declared after the bubble, so it draws on top of it; BottomEnd places it in the padding
    // strip, level with the bubble's bottom edge.
    Canvas(modifier = Modifier.size(size8).align(Alignment.BottomEnd)) { drawEndTriangle() }
}

// Tail pointing outwards from the bubble's bottom-end corner.
private fun DrawScope.drawEndTriangle() {
    val path =
        Path().apply {
            // The right angle sits at the bottom-left, with the x = 0 edge against the bubble. On
            // an 8 by 8 canvas the points are (0,0), (8,8) and (0,8).
            moveTo(0f, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            close()
        }

    // Uses the same color as the sent bubble's background.
    drawPath(path, color = Colors.colorScheme.appOrange)
}

@Composable
private fun BoxScope.ReceivedMessageBubble(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.padding(start = size8),
    ) {
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        size12,
                        size12,
                        size12,
                        sizeDefault,
                    ),
                )
                .background(Colors.colorScheme.surface),
            contentAlignment = Alignment.CenterEnd,
        ) { content() }
    }

    Canvas(modifier = Modifier.size(size8).align(Alignment.BottomStart)) { drawStartTriangle() }
}

// Tail pointing outwards from the bubble's bottom-start corner.
private fun DrawScope.drawStartTriangle() {
    val path =
        Path().apply {
            // The vertical edge lies at x = size.width, beside the bubble, so the slope runs from
            // top-right to bottom-left.
            moveTo(size.width, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            close()
        }

    // Matches the received bubble's surface background.
    drawPath(path, color = Colors.colorScheme.surface)
}

@Preview
@Composable
private fun SentMessageBubblePreview() {
    Surface(color = Colors.colorScheme.background) {
        // Passing an empty click handler makes the preview render the clickable branch.
        MessageBubble(
            modifier = Modifier.padding(sizeDefault).width(200.dp),
            chatMessageSenderType = SENT,
            onBubbleClick = {},
        ) {
            Text(modifier = Modifier.padding(sizeDefault), text = "Hello ${SENT.name}")
        }
    }
}

@Preview
@Composable
private fun ReceivedMessageBubblePreview() {
    Surface(color = Colors.colorScheme.background) {
        MessageBubble(
            modifier = Modifier.padding(sizeDefault).width(200.dp),
            chatMessageSenderType = RECEIVED,
        ) {
            // The enum name in the text shows which variant is rendered.
            Text(modifier = Modifier.padding(sizeDefault), text = "Hello ${RECEIVED.name}")
        }
    }
}
