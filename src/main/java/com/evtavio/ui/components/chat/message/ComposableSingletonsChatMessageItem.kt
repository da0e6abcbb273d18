/*
 * Each property holds a composable lambda that draws one ChatMessageItem over the color scheme's
 * background, always with size16 padding and two empty lambdas as the trailing arguments, so no
 * interaction does anything. The models passed in are fixed: a date header, the pagination loader,
 * and ChatTextUIModel values that vary sender type, sending status, text length, isViewed and
 * buttons. Because the lambdas live on an object, each is created once when the object initializes
 * and is reused on every call. They share no mutable state, so they can be invoked in any order.
 */
package com.evtavio.ui.components.chat.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16

// Sample content for each kind of chat item, drawn on the screen background.
object ComposableSingletonsChatMessageItem {
    /**
     * The header model is given a ready-made date string, not the shared numeric timestamp that
     * the text samples use.
     */
    internal val timeHeaderItem: @Composable () -> Unit = {
        Box(Modifier.background(Colors.colorScheme.background)) {
            // Arguments are positional: modifier, model, then two no-op lambdas. The same order
            // recurs in every sample below, so a change to ChatMessageItem's parameter order must
            // be mirrored in each one.
            ChatMessageItem(
                Modifier.padding(size16),
                ChatUIModel.ChatTimeHeaderUIModel("Jan 26, 2025"),
                {},
                {},
            )
        }
    }
    internal val paginationLoaderItem: @Composable () -> Unit = {
        Box(Modifier.background(Colors.colorScheme.background)) {
            // ChatPaginationLoaderUIModel is referenced without a constructor call, so it carries
            // no per-item data.
            ChatMessageItem(
                Modifier.padding(size16),
                ChatUIModel.ChatPaginationLoaderUIModel,
                {},
                {},
            )
        }
    }
    internal val sentShortTextItem: @Composable () -> Unit = {
        Box(Modifier.background(Colors.colorScheme.background)) {
            // Sent samples share id "2" and received samples share id "1", so ids repeat across
            // samples. Every text sample uses the same timestamp. isViewed is left to its default
            // here.
            ChatMessageItem(
                Modifier.padding(size16),
                ChatUIModel.ChatTextUIModel(
                    idMessage = "2",
                    senderType = ChatMessageSenderType.SENT,
                    sendingStatus = ChatMessageSendingStatus.SENT,
                    sentTimeStamp = 1743417049000,
                    message = "Ok",
                ),
                {},
                {},
            )
        }
    }
    /**
     * This is the only sample with SENDING status, and it still sets isViewed = true.
     */
    internal val sendingTextItem: @Composable () -> Unit = {
        Box(Modifier.background(Colors.colorScheme.background)) {
            // Same id and timestamp as the short sent sample. Only status, text and isViewed differ.
            ChatMessageItem(
                Modifier.padding(size16),
                ChatUIModel.ChatTextUIModel(
                    idMessage = "2",
                    senderType = ChatMessageSenderType.SENT,
                    sendingStatus = ChatMessageSendingStatus.SENDING,
                    sentTimeStamp = 1743417049000,
                    message = "Hello! How are you? Is everything ok?",
                    isViewed = true,
                ),
                {},
                {},
            )
        }
    }
    /**
     * The failed state is drawn with the longest text in this set, which is the same text that the
     * buttons sample below uses.
     */
    internal val failedLongTextItem: @Composable () -> Unit = {
        Box(Modifier.background(Colors.colorScheme.background)) {
            ChatMessageItem(
                Modifier.padding(size16),
                ChatUIModel.ChatTextUIModel(
                    idMessage = "2",
                    senderType = ChatMessageSenderType.SENT,
                    sendingStatus = ChatMessageSendingStatus.FAILED_SENDING,
                    sentTimeStamp = 1743417049000,
                    message = "Hello! How are you? Is everything ok? I'm just checking in to see if you received my last message. Please let me know when you get a chance.",
                    isViewed = true,
                ),
                {},
                {},
            )
        }
    }
    /**
     * This is the only received sample that is both short and marked isViewed = true.
     */
    internal val receivedShortTextItem: @Composable () -> Unit = {
        Box(Modifier.background(Colors.colorScheme.background)) {
            // Sender type RECEIVED is still paired with sendingStatus SENT, as in every received
            // sample here.
            ChatMessageItem(
                Modifier.padding(size16),
                ChatUIModel.ChatTextUIModel(
                    idMessage = "1",
                    senderType = ChatMessageSenderType.RECEIVED,
                    sendingStatus = ChatMessageSendingStatus.SENT,
                    sentTimeStamp = 1743417049000,
                    message = "Ok",
                    isViewed = true,
                ),
                {},
                {},
            )
        }
    }
    internal val receivedTextItem: @Composable () -> Unit = {
        Box(Modifier.background(Colors.colorScheme.background)) {
            // Unlike the short received sample, isViewed is left to its default.
            ChatMessageItem(
                Modifier.padding(size16),
                ChatUIModel.ChatTextUIModel(
                    idMessage = "1",
                    senderType = ChatMessageSenderType.RECEIVED,
                    sendingStatus = ChatMessageSendingStatus.SENT,
                    sentTimeStamp = 1743417049000,
                    message = "Hello! How are you? Is everything ok?",
                ),
                {},
                {},
            )
        }
    }
    internal val receivedTextWithButtonsItem: @Composable () -> Unit = {
        Box(Modifier.background(Colors.colorScheme.background)) {
            // This is the only sample with a non-empty buttons list. It has two entries with
            // distinct ids "accept" and "decline" and the two styles Regular and RegularOutlined.
            ChatMessageItem(
                Modifier.padding(size16),
                ChatUIModel.ChatTextUIModel(
                    idMessage = "1",
                    senderType = ChatMessageSenderType.RECEIVED,
                    sendingStatus = ChatMessageSendingStatus.SENT,
                    sentTimeStamp = 1743417049000,
                    message = "Hello! How are you? Is everything ok? I'm just checking in to see if you received my last message. Please let me know when you get a chance.",
                    isViewed = true,
                    buttons = listOf(
                        MessageButtonUIModel(
                            id = "accept",
                            title = "Accept",
                            buttonStyle = ButtonStyle.Regular,
                        ),
                        MessageButtonUIModel(
                            id = "decline",
                            title = "Decline",
                            buttonStyle = ButtonStyle.RegularOutlined,
                        ),
                    ),
                ),
                {},
                {},
            )
        }
    }
}
