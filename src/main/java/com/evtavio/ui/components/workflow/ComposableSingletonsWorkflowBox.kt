/*
 * Holds fixed composable content as shared lambda values: one draws a chat header row, and the
 * rest render WorkflowBox from WorkflowUIModel.demo1 with callbacks that do nothing. Each
 * WorkflowBox variant changes one list of the demo model through copy, so offers are covered as
 * appended, single and empty, and actions as empty and a fixed three-entry list. Since each value
 * is a val on an object, each lambda is created once and the same instance is reused wherever it
 * is referenced.
 */
package com.evtavio.ui.components.workflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.ui.R
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.utils.padding

internal object ComposableSingletonsWorkflowBox {
  internal val lambda1: @Composable () -> Unit =
          @Composable {
            // SpaceBetween pushes the text to the start and the icon to the end, and vertical
            // centering lines up the two despite their different heights.
            Row(modifier =
                    Modifier.padding(
                            top = size12,
                            bottom = size16,
                        )
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.ks3UI_workflow_widget_chat),
                    color = Colors.colorScheme.textSecondary,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The end padding keeps the icon off the trailing edge, because the row's own
                // padding covers only top and bottom; the content description is a literal, not a
                // string resource.
                Icon(
                    modifier =
                        Modifier.padding(
                            end = size12,
                        ),
                    imageVector = ImageVector.vectorResource(R.drawable.ic_message_buble),
                    contentDescription = "Chat icon",
                    tint = Colors.colorScheme.surfaceSecondary,
                )
            }
          }

  /**
   * The unmodified demo model serves as the baseline, and the two-argument action callback ignores
   * both values.
   */
  internal val lambda2: @Composable () -> Unit =
      @Composable {
        WorkflowBox(
            workflowUIModel = WorkflowUIModel.demo1,
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {},
            onActionClick = { _, _ -> },
            onEndWorkflow = {})
      }

  /**
   * The list plus operator returns a new list, so demo1's own offers are left unchanged.
   */
  internal val lambda3: @Composable () -> Unit =
      @Composable {
        // Three offers: demo1's two and one more.
        WorkflowBox(
            workflowUIModel = WorkflowUIModel.demo1.copy(offers = WorkflowUIModel.demo1.offers + WorkflowOfferUIModel.demo1),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {},
            onActionClick = { _, _ -> },
            onEndWorkflow = {})
      }

  internal val lambda4: @Composable () -> Unit =
      @Composable {
        // Replacing offers with a one-element list shows the box with a single offer.
        WorkflowBox(
            workflowUIModel = WorkflowUIModel.demo1.copy(offers = listOf(WorkflowOfferUIModel.demo1)),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {},
            onActionClick = { _, _ -> },
            onEndWorkflow = {})
      }

  internal val lambda5: @Composable () -> Unit =
      @Composable {
        // An empty offer list shows how the box renders with no offers while the actions stay
        // intact.
        WorkflowBox(
            workflowUIModel = WorkflowUIModel.demo1.copy(offers = emptyList()),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {},
            onActionClick = { _, _ -> },
            onEndWorkflow = {})
      }

  internal val lambda6: @Composable () -> Unit =
      @Composable {
        // Only actions are cleared here; the offers stay as demo1 has them.
        WorkflowBox(
            workflowUIModel = WorkflowUIModel.demo1.copy(actions = emptyList()),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {},
            onActionClick = { _, _ -> },
            onEndWorkflow = {})
      }

  internal val lambda7: @Composable () -> Unit =
      @Composable {
        // The actions are set in this order, with ActionServiceRequest given a string resource and
        // a plain string argument.
        WorkflowBox(
            workflowUIModel = WorkflowUIModel.demo1.copy(actions = listOf(
                ActionAddPaymentMethod,
                ActionServiceRequest(R.string.ks3UI_workflow_action_apply_for, "Service"),
                ActionDecline,
            )),
            onStartWorkflow = {},
            onOpenChatClick = {},
            onOfferClick = {},
            onActionClick = { _, _ -> },
            onEndWorkflow = {})
      }
}
