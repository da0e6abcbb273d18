/*
 * Supplies composable lambdas that render ChatScreenContent with fixed ChatViewModel.State values
 * and no-op callbacks. One shows the loading state and one shows a populated message list. A third
 * adds a spacer that can be used inside an animated visibility block.
 */
package com.evtavio.interactions.presentation.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evtavio.common.model.ScreenState
import com.evtavio.ui.components.chat.message.ChatUIModelDemos

// Chat content while loading, with an organization name too long for the screen.
internal val loadingPreviewContent: @Composable () -> Unit = {
    ChatScreenContent(
        ChatViewModel.State(
            screenState = ScreenState.Loading,
            connectionName = "Super long organization name that should be truncated if it is too long to fit in the screen"
        ),
        {},
        {}
    )
}

// Chat content showing the mocked messages, newest first.
internal val chatListPreviewContent: @Composable () -> Unit = {
    ChatScreenContent(
        ChatViewModel.State(
            connectionName = "John Doe",
            messages = ChatUIModelDemos.mockedChatList.reversed(),
            showMessageSendingBox = true
        ),
        {},
        {}
    )
}

/**
 * The AnimatedVisibilityScope receiver lets this lambda be passed as animated-visibility content.
 * The empty Box has no children, so it takes only the height of the navigation bar inset.
 */
internal val navigationBarSpacer: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    Box(Modifier.navigationBarsPadding())
}
