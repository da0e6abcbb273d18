/*
 * Draws one chat row of a lazy list inside a swipe-to-dismiss box. A long end-to-start swipe sends
 * an action to start deleting the chat and shows a red delete icon behind the row. Tapping the row
 * sends an action to show that chat, and the first and last rows get wider outer padding.
 */
package com.evtavio.interactions.presentation.interactions

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.evtavio.ui.components.chat.list.ChatListItem
import com.evtavio.ui.components.chat.list.ChatListUIModel
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.models.BoxShape
import com.evtavio.ui.utils.padding

/**
 * The function is an extension on LazyItemScope so that the row content can call animateItem for
 * placement animations.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun LazyItemScope.ChatItemContent(
    i: Int,
    items: List<ChatListUIModel>,
    onAction: (InteractionsViewModel.Action) -> Unit,
    state: InteractionsViewModel.State
) {
    // The index must be valid for items, or this throws.
    val model = items[i]
    // Only an end-to-start swipe is confirmed, and the row reports the delete request at that
    // moment; any other target value is refused. The threshold is 80% of the swipe distance, so a
    // 400px-wide row needs a 320px drag.
    val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = {
        when (it) {
            SwipeToDismissBoxValue.EndToStart -> {
                onAction(InteractionsViewModel.Action.InitiateDeleteChat(model))
                true
            }

            else -> false
        }
    }, positionalThreshold = {
        it * .8f
    })
    // The first row gets size16 above it and every other row gets size8, so adjacent rows are
    // spaced by two size8 gaps.
    val startPadding = if (i == 0) size16 else size8
    // The last index is taken from state.chats, not items; with 3 chats, i = 2 gets size16 below
    // it.
    val endPadding = if (i == state.chats.size - 1) size16 else size8
    val modifier = Modifier
        .padding(horizontal = size20, top = startPadding, bottom = endPadding)
        .clip(BoxShape.Rounded.large)
        .wrapContentSize()

    // The clip on the modifier rounds both the sliding row and the red background behind it.
    SwipeToDismissBox(
        state = dismissState,
        modifier = modifier,
        backgroundContent = {
            val direction = dismissState.dismissDirection

            when (direction) {
                // The background shows only while the row is dragged end-to-start; the icon sits
                // at the end edge over the error colour.
                SwipeToDismissBoxValue.EndToStart -> Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Remove item",
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Colors.colorScheme.error)
                        .wrapContentSize(Alignment.CenterEnd)
                        .padding(size16),
                    tint = Colors.colorScheme.surface
                )

                else -> Unit
            }
        },
        content = {
            val modifier = Modifier.animateItem()
            ChatListItem(
                modifier = modifier,
                chat = model,
                onClick = {
                    onAction(
                        InteractionsViewModel.Action.ShowChat(
                            connectionID = model.connectionID
                        )
                    )
                }
            )
        }
    )
}
