package com.evtavio.interactions.presentation.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.padding
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.dialog.BottomSheet
import com.evtavio.ui.components.dialog.CustomAlertDialog
import com.evtavio.ui.components.fields.PrimaryTextField
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.Typography
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.asErrorMessageText

/**
 * The chat with one connection, opened from the chats list. The chat is loaded when the sheet
 * enters composition, and cleared (which also marks it as read) on every way out: the sheet's own
 * dismiss, the Done button and a CloseChatEvent from the view model.
 */
@Composable
fun ChatBottomSheet(
    bottomSheetState: SheetState,
    connectionID: String,
    viewModel: ChatViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    LaunchedEffect(connectionID) {
        viewModel.perform(ChatViewModel.Action.LoadChat(connectionID))
    }

    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect(CloseChatCollector(viewModel, onDismiss))
    }

    val dismissAndClear = {
        viewModel.perform(ChatViewModel.Action.Clear)
        onDismiss()
    }

    BottomSheet(
        modifier = Modifier.statusBarsPadding(),
        sheetState = bottomSheetState,
        onDismiss = dismissAndClear,
        shape = BoxShape.TopRounded.large,
        dragHandle = null,
        windowInsets = { WindowInsets.statusBars.exclude(WindowInsets.statusBars) },
    ) {
        ChatScreenContent(state, PerformActionFunction(viewModel), dismissAndClear)
    }
}

/**
 * Messages come newest first, so the list is laid out reversed: the newest sits at the bottom and
 * scrolling up to the oldest loaded message asks for the next page. The input row shows only for
 * an active connection, and sending is offered only for non-blank text.
 */
@Composable
internal fun ChatScreenContent(
    state: ChatViewModel.State,
    onAction: (ChatViewModel.Action) -> Unit,
    onDismiss: () -> Unit,
) {
    val listState = rememberLazyListState()
    val reachedOldest by remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return@derivedStateOf false
            last >= listState.layoutInfo.totalItemsCount - 1
        }
    }

    LaunchedEffect(reachedOldest) {
        if (reachedOldest && state.messages.isNotEmpty()) onAction(ChatViewModel.Action.LoadMoreMessages)
    }

    LaunchedEffect(state.scrollDown) {
        if (state.scrollDown && state.messages.isNotEmpty()) listState.animateScrollToItem(0)
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        color = Colors.colorScheme.background
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = size16, vertical = size8),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = state.connectionName.orEmpty(),
                    style = Typography.body,
                    color = Colors.colorScheme.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close_filled),
                        contentDescription = stringResource(R.string.ks3UI_buttons_done)
                    )
                }
            }

            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                if (state.screenState is ScreenState.Loading && state.messages.isEmpty()) {
                    FadeLoader(modifier = Modifier.align(Alignment.Center))
                } else {
                    val items = state.messages
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        reverseLayout = true,
                    ) {
                        items(
                            count = items.size,
                            key = MessagesKeyFunction({ _, item -> item.id }, items),
                            contentType = MessagesContentTypeFunction(items),
                        ) { i ->
                            MessagesItemContent(items, onAction).invoke(this, i)
                        }
                    }
                }
            }

            if (state.showMessageSendingBox) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = size16, vertical = size8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PrimaryTextField(
                        modifier = Modifier.weight(1f),
                        value = state.enteredMessage,
                        onValueChanged = { onAction(ChatViewModel.Action.EnterMessage(it)) },
                        hint = stringResource(R.string.ks3UI_chat_message_placeholder),
                        maxLines = 4,
                    )
                    IconButton(
                        enabled = state.isSendMessageAvailable,
                        onClick = { onAction(ChatViewModel.Action.SendMessage) }
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_send),
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }

    val screenState = state.screenState
    if (screenState is ScreenState.Error) {
        CustomAlertDialog(
            message = screenState.type.asErrorMessageText(),
            positiveButtonText = stringResource(R.string.ks3UI_buttons_ok),
            onDismiss = { onAction(ChatViewModel.Action.DismissError) },
            onConfirm = { onAction(ChatViewModel.Action.DismissError) },
        )
    }
}
