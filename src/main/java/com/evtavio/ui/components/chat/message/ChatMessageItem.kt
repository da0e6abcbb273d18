/*
 * Renders one row of a chat list from a ChatUIModel, choosing the layout from its subtype: a text
 * message bubble, a time header or a pagination loader. ChatMessageItem is the entry point and
 * gives every row full width and the same vertical padding. ChatTextMessage does most of the work.
 * It places the bubble at the end or the start depending on senderType, then fills it with the
 * text, any action buttons, a status indicator picked by sendingStatus, and the send time. The
 * private previews below render each variant with sample data.
 */
package com.evtavio.ui.components.chat.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evtavio.common.utils.formatted
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.size80
import com.evtavio.ui.utils.onDebounceClick
import com.evtavio.ui.utils.padding as paddingUtil

import java.util.Locale
import kotlin.random.Random
import com.evtavio.ui.designsystem.DesignSystemPreview

/**
 * Only the outer Box gets the caller's modifier; each branch builds its own fillMaxWidth plus
 * size12 vertical padding, so the spacing between rows is the same for all three kinds.
 */
@Composable
fun ChatMessageItem(
    modifier: Modifier = Modifier,
    chatUIModel: ChatUIModel,
    onButtonClick: (MessageButtonUIModel) -> Unit,
    onMessageClick: (ChatUIModel) -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when (chatUIModel) {
            is ChatUIModel.ChatTextUIModel -> {
                ChatTextMessage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = size12),
                    chatTextUIModel = chatUIModel,
                    onButtonClick = onButtonClick,
                    onMessageClick = { onMessageClick(chatUIModel) }
                )
            }

            is ChatUIModel.ChatTimeHeaderUIModel -> {
                ChatTimeHeader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = size12),
                    chatMessageUIModel = chatUIModel
                )
            }

            is ChatUIModel.ChatPaginationLoaderUIModel -> {
                ChatPaginationLoader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = size12)
                )
            }
        }
    }
}

/**
 * Shows a centred label for a group of messages; ChatUIModel.ChatTimeHeaderUIModel carries the
 * text already prepared in its time field.
 */
@Composable
private fun ChatTimeHeader(
    modifier: Modifier = Modifier,
    chatMessageUIModel: ChatUIModel.ChatTimeHeaderUIModel
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = chatMessageUIModel.time.uppercase(Locale.ROOT),
            color = Colors.colorScheme.textTertiary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Needs no model data: it only centres a FadeLoader with its default arguments, and is shown for
 * the pagination-loader entry in the list.
 */
@Composable
private fun ChatPaginationLoader(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        FadeLoader()
    }
}

/**
 * Draws a text message as a bubble. senderType sets its side and colours, buttons adds tappable
 * actions under the text, and sendingStatus picks the indicator placed before the time.
 */
@Composable
private fun ChatTextMessage(
    modifier: Modifier,
    chatTextUIModel: ChatUIModel.ChatTextUIModel,
    onButtonClick: (MessageButtonUIModel) -> Unit,
    onMessageClick: () -> Unit
) {
    // Keyed on senderType, so a later senderType on the same slot gets its own colour. The status
    // row and the time use this colour.
    val textColor = remember(chatTextUIModel.senderType) {
        when (chatTextUIModel.senderType) {
            ChatMessageSenderType.SENT -> Colors.colorScheme.textPrimary
            ChatMessageSenderType.RECEIVED -> Colors.colorScheme.onSurface
        }
    }

    // The outer Box is full width, so this alignment is what pushes SENT bubbles to the end edge
    // and RECEIVED bubbles to the start edge.
    val alignment =
        when (chatTextUIModel.senderType) {
            ChatMessageSenderType.SENT -> {
                Alignment.CenterEnd
            }

            ChatMessageSenderType.RECEIVED -> {
                Alignment.CenterStart
            }
        }

    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        MessageBubble(
            modifier = Modifier,
            chatMessageSenderType = chatTextUIModel.senderType,
            onBubbleClick = if (chatTextUIModel.buttons.isEmpty() && chatTextUIModel.sendingStatus.isFailure) onMessageClick else null
        ) {
            Column(
                modifier = Modifier
                    .paddingUtil(horizontal = size16, start = size16, top = size8),
                horizontalAlignment = Alignment.Start
            ) {
                // A null message is shown as an empty string. The minimum width of size80 stops a
                // very short text such as "Hi" from shrinking the text area below that width.
                Text(
                    text = chatTextUIModel.message ?: "",
                    modifier = Modifier.defaultMinSize(minWidth = size80),
                    color = when (chatTextUIModel.senderType) {
                        ChatMessageSenderType.SENT -> Colors.colorScheme.textPrimary
                        ChatMessageSenderType.RECEIVED -> Colors.colorScheme.textPrimary
                    },
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleMedium
                )
                // Buttons are stacked under the text in list order. The first one gets size8
                // vertical padding to separate it from the text, and later ones get size4. Each
                // click is wrapped with onDebounceClick and passes that button's own model to
                // onButtonClick.
                chatTextUIModel.buttons.forEachIndexed { i, buttonModel ->
                    PrimaryButton(
                        modifier = Modifier
                            .padding(
                                vertical = if (i == 0) size8 else size4,
                                horizontal = size4
                            )
                            .fillMaxWidth(),
                        text = buttonModel.title,
                        buttonStyle = buttonModel.buttonStyle,
                        onClick = onDebounceClick { onButtonClick(buttonModel) }
                    )
                }
                // Aligned to the end of the Column, so the status and time sit in the bubble's end
                // corner whatever the text width. The status part comes first and the time is
                // always added after it.
                Row(
                    modifier = Modifier
                        .padding(top = size8)
                        .align(Alignment.End),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    when (chatTextUIModel.sendingStatus) {
                        // While sending, a label and a small FadeLoader are shown, both tinted
                        // with textColor so they match the time next to them.
                        ChatMessageSendingStatus.SENDING -> {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(R.string.ks3UI_message_sending),
                                    color = textColor,
                                    style = MaterialTheme.typography.labelSmall
                                )
                                FadeLoader(
                                    modifier = Modifier.padding(
                                        start = size4,
                                        end = size8
                                    ),
                                    color = textColor,
                                    size = FadeLoaderSize.SuperSmall
                                )
                            }
                        }

                        ChatMessageSendingStatus.SENT -> {
                            // Unlike the other status elements, this icon's tint is chosen from
                            // senderType directly rather than from textColor: textPrimary for SENT
                            // and success for RECEIVED.
                            Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_double_check),
                                contentDescription = "Viewed",
                                modifier = Modifier
                                    .padding(end = size4)
                                    .size(size16),
                                tint = when (chatTextUIModel.senderType) {
                                    ChatMessageSenderType.SENT -> Colors.colorScheme.textPrimary
                                    ChatMessageSenderType.RECEIVED -> Colors.colorScheme.success
                                }
                            )
                        }

                        // Both failure statuses share one look: a try-again label followed by a
                        // failure icon. When there are no buttons, this is also the case in which
                        // the bubble forwards taps to onMessageClick.
                        ChatMessageSendingStatus.FAILED_SENDING, ChatMessageSendingStatus.FAILED_NO_INTERNET -> {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(R.string.ks3UI_message_try_again),
                                    color = textColor,
                                    style = MaterialTheme.typography.labelSmall
                                )
                                Icon(
                                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_failure_simple),
                                    contentDescription = "Failed",
                                    modifier = Modifier
                                        .padding(start = size4, end = size8)
                                        .size(size16),
                                    tint = textColor
                                )
                            }

                        }
                    }
                    // sentTimeStamp is passed to formatted with the pattern "HH:mm"; the previews
                    // supply System.currentTimeMillis() for it. The time is shown for every
                    // sending status.
                    Text(
                        text = chatTextUIModel.sentTimeStamp.formatted("HH:mm"),
                        color = textColor,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
        }
    }
}

/**
 * Each preview wraps its content in PreviewTheme, so the Colors and MaterialTheme values read by
 * the components resolve the same way as in the app.
 */
@DesignSystemPreview
@Composable
private fun ChatTimeHeaderItemPreview() {
    PreviewTheme {
        ChatTimeHeader(
            chatMessageUIModel = ChatUIModel.ChatTimeHeaderUIModel("Today")
        )
    }
}

@DesignSystemPreview
@Composable
private fun ChatPaginationLoaderItemPreview() {
    PreviewTheme {
        // Shows only the centred loader, because ChatPaginationLoader takes no data.
        ChatPaginationLoader()
    }
}

@DesignSystemPreview
@Composable
private fun ChatSentShortMessageItemPreview() {
    PreviewTheme {
        // Previews call ChatTextMessage directly, so they show the bubble without the full-width
        // row and vertical padding that ChatMessageItem adds.
        ChatTextMessage(
            modifier = Modifier,
            chatTextUIModel = ChatUIModel.ChatTextUIModel(
                senderType = ChatMessageSenderType.SENT,
                message = "Hi",
                sentTimeStamp = System.currentTimeMillis(),
                sendingStatus = ChatMessageSendingStatus.SENT,
            ),
            onButtonClick = {},
            onMessageClick = {}
        )
    }
}

@DesignSystemPreview
@Composable
private fun ChatSentMediumMessageItemPreview() {
    PreviewTheme {
        // A medium-length SENT message, showing how the bubble grows from the size80 minimum
        // towards the full row width.
        ChatTextMessage(
            modifier = Modifier,
            chatTextUIModel = ChatUIModel.ChatTextUIModel(
                senderType = ChatMessageSenderType.SENT,
                message = "Hi! How are you today?5",
                sentTimeStamp = System.currentTimeMillis(),
                sendingStatus = ChatMessageSendingStatus.SENT,
            ),
            onButtonClick = {},
            onMessageClick = {}
        )
    }
}

@DesignSystemPreview
@Composable
private fun ChatSentLongMessageItemPreview() {
    PreviewTheme {
        // The status is picked with Random.nextBoolean(), so each render of this preview shows
        // either the FAILED_NO_INTERNET row with the retry label or the SENT check icon.
        ChatTextMessage(
            modifier = Modifier,
            chatTextUIModel = ChatUIModel.ChatTextUIModel(
                senderType = ChatMessageSenderType.SENT,
                message = "Hi,\n" +
                        "\n" +
                        "Should you find a lost card, let us know immediately reporting the Manage > Lost & Stolen option in the App. This action cancels the card, blocks it and orders a replacement card.\n" +
                        "\n" +
                        "Thanks,\n" +
                        "The Harborview Team",
                sentTimeStamp = System.currentTimeMillis(),
                sendingStatus = if (Random.nextBoolean()) ChatMessageSendingStatus.FAILED_NO_INTERNET else ChatMessageSendingStatus.SENT
            ),
            onButtonClick = {},
            onMessageClick = {}
        )
    }
}

@DesignSystemPreview
@Composable
private fun ChatReceivedShortMessageItemPreview() {
    PreviewTheme {
        // The RECEIVED variants match the SENT ones apart from senderType, so they show the start
        // alignment and the success-tinted check icon.
        ChatTextMessage(
            modifier = Modifier,
            chatTextUIModel = ChatUIModel.ChatTextUIModel(
                senderType = ChatMessageSenderType.RECEIVED,
                message = "Hi",
                sentTimeStamp = System.currentTimeMillis(),
                sendingStatus = ChatMessageSendingStatus.SENT,
            ),
            onButtonClick = {},
            onMessageClick = {}
        )
    }
}

@DesignSystemPreview
@Composable
private fun ChatReceivedMediumMessageItemPreview() {
    PreviewTheme {
        ChatTextMessage(
            modifier = Modifier,
            chatTextUIModel = ChatUIModel.ChatTextUIModel(
                senderType = ChatMessageSenderType.RECEIVED,
                message = "Hi! How are you today?",
                sentTimeStamp = System.currentTimeMillis(),
                sendingStatus = ChatMessageSendingStatus.SENT,
            ),
            onButtonClick = {},
            onMessageClick = {}
        )
    }
}

@DesignSystemPreview
@Composable
private fun ChatReceivedLongMessageItemPreview() {
    PreviewTheme {
        // The long text with embedded line breaks shows how the message wraps inside the bubble
        // while the status row stays at its end corner.
        ChatTextMessage(
            modifier = Modifier,
            chatTextUIModel = ChatUIModel.ChatTextUIModel(
                senderType = ChatMessageSenderType.RECEIVED,
                message = "Hi,\n" +
                        "\n" +
                        "Should you find a lost card, let us know immediately reporting the Manage > Lost & Stolen option in the App. This action cancels the card, blocks it and orders a replacement card.\n" +
                        "\n" +
                        "Thanks,\n" +
                        "The Harborview Team",
                sentTimeStamp = System.currentTimeMillis(),
                sendingStatus = ChatMessageSendingStatus.SENT,
            ),
            onButtonClick = {},
            onMessageClick = {}
        )
    }
}
