/*
 * Holds composable content for the interactions screen as values on one object, so callers can
 * pass the same content blocks without building new ones. The empty-state block stacks a large
 * info box and a hint box. The two section headers are LazyItemScope extensions, meant to be given
 * as item content inside a lazy list. The preview values render InteractionsScreenContent with a
 * chosen State and no-op callbacks.
 */
package com.evtavio.interactions.presentation.interactions

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.evtavio.common.model.ScreenState
import com.evtavio.ui.R
import com.evtavio.ui.components.chat.list.ChatListUIModel
import com.evtavio.ui.components.info.HintBox
import com.evtavio.ui.components.info.InfoBoxLarge
import com.evtavio.ui.components.workflow.WorkflowUIModel
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size200
import com.evtavio.ui.designsystem.size24
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.designsystem.text20
import com.evtavio.ui.utils.padding as utilPadding

// Shared composable content and previews of the interactions screen.
internal object ComposableSingletonsInteractionsScreen {
  /**
   * The info box is padded on top and start only, while the hint box is padded on all sides. Every
   * text comes from string resources, so it follows the device locale.
   */
  val emptyInteractions: @Composable () -> Unit =
      {
        val title = stringResource(R.string.ks3UI_interactions_no_interactions_title)
        val description = stringResource(R.string.ks3UI_interactions_no_interactions_description)
        val painter = painterResource(R.drawable.img_empty_interactions)
        InfoBoxLarge(modifier = Modifier.utilPadding(top = size24, start = size24),
            painter, size200, title, description)
        HintBox(modifier = Modifier.padding(size24), title =
                stringResource(R.string.ks3UI_tip), description =
                    stringResource(R.string.ks3UI_interactions_no_interactions_tip_description))
      }

  /**
   * Styling starts from titleMedium, then overrides the size to text20 and sets letter spacing to
   * zero, with bold weight given separately.
   */
  val activeWorkflowsHeader: @Composable LazyItemScope.() -> Unit =
      {
        Text(modifier = Modifier.padding(start = size20)
            .fillMaxWidth(), text =
                stringResource(R.string.ks3UI_interactions_active_workflows), color =
                    Colors.colorScheme.onPrimary, style =
                        MaterialTheme.typography.titleMedium.copy(fontSize = text20, letterSpacing = 0.sp),
                fontWeight = FontWeight.Bold)
      }

  /**
   * Styled the same way as activeWorkflowsHeader, with only the string changed, so a style change
   * must be made in both.
   */
  val chatsHeader: @Composable LazyItemScope.() -> Unit =
      {
        Text(modifier = Modifier.padding(start = size20)
            .fillMaxWidth(), text =
                stringResource(R.string.ks3UI_interactions_chats), color =
                    Colors.colorScheme.onPrimary, style =
                        MaterialTheme.typography.titleMedium.copy(fontSize = text20, letterSpacing = 0.sp),
                fontWeight = FontWeight.Bold)
      }

  /**
   * Callbacks are passed by position: eight no-op lambdas, the sixth taking two arguments. If
   * InteractionsScreenContent's parameters are reordered, every preview here must follow.
   */
  val previewLoading: @Composable () -> Unit =
      {
        InteractionsScreenContent(PaddingValues(sizeDefault),
                InteractionsViewModel.State(screenState = ScreenState.Loading),
                {}, {}, {}, {}, {}, { _, _ -> }, {}, {})
      }

  /**
   * Leaves activeWorkflows and chats at State's defaults, with only the screen state set to show
   * content.
   */
  val previewEmpty: @Composable () -> Unit =
      {
        InteractionsScreenContent(PaddingValues(sizeDefault),
                InteractionsViewModel.State(screenState = ScreenState.ShowContent),
                {}, {}, {}, {}, {}, { _, _ -> }, {}, {})
      }

  /**
   * Supplies exactly one workflow and no chats.
   */
  val previewSingleWorkflow: @Composable () -> Unit =
      {
        InteractionsScreenContent(PaddingValues(sizeDefault),
                InteractionsViewModel.State(screenState = ScreenState.ShowContent,
                    activeWorkflows = listOf(WorkflowUIModel.demo1)),
                {}, {}, {}, {}, {}, { _, _ -> }, {}, {})
      }

  /**
   * Passes the same demo workflow twice to show how the list lays out two entries.
   */
  val previewTwoWorkflows: @Composable () -> Unit =
      {
        InteractionsScreenContent(PaddingValues(sizeDefault),
                InteractionsViewModel.State(screenState = ScreenState.ShowContent,
                    activeWorkflows = listOf(WorkflowUIModel.demo1,
                    WorkflowUIModel.demo1)),
                {}, {}, {}, {}, {}, { _, _ -> }, {}, {})
      }

  /**
   * Supplies two different chat demo models and leaves workflows at State's default.
   */
  val previewChats: @Composable () -> Unit =
      {
        InteractionsScreenContent(PaddingValues(sizeDefault),
                InteractionsViewModel.State(screenState = ScreenState.ShowContent,
                    chats = listOf(ChatListUIModel.demo1,
                    ChatListUIModel.demo2)),
                {}, {}, {}, {}, {}, { _, _ -> }, {}, {})
      }
}
