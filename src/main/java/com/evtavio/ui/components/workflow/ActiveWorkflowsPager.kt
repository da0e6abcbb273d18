/*
 * Shows active workflows as a horizontally swipeable row of cards with a dot indicator below.
 * ActiveWorkflowsPager renders one WorkflowBox per page and passes every workflow callback
 * unchanged into each card. PageIndicator reads the same PagerState to highlight the current page.
 * The caller owns the PagerState, and its page count must not exceed activeWorkflows.size because
 * each page indexes the list directly.
 */
package com.evtavio.ui.components.workflow

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size4
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size8

/**
 * A horizontal pager of the active workflows with a page indicator below it
 */
@Composable
fun ActiveWorkflowsPager(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    activeWorkflows: List<WorkflowUIModel>,
    onStartWorkflow: (workflow: WorkflowUIModel) -> Unit,
    onEndWorkflow: (workflow: WorkflowUIModel) -> Unit,
    onActionClick: (workflow: WorkflowUIModel, action: WorkflowActionUIModel) -> Unit,
    onOfferClick: (offer: WorkflowOfferUIModel) -> Unit,
    onOpenChatClick: (workflow: WorkflowUIModel) -> Unit,
) {
    // The caller's modifier goes to the pager only; the column and the indicator ignore it.
    Column {
        // Each card gets size12 of pager padding plus its own size4, so neighbouring cards peek in
        // at the edges while the centred card snaps into place.
        HorizontalPager(
            state = pagerState,
            modifier = modifier,
            // Padding at the start and end so we see the adjacent items
            contentPadding = PaddingValues(horizontal = size12),
            // Spacing between the items
            pageSpacing = sizeDefault,
            verticalAlignment = Alignment.Top,
            snapPosition = SnapPosition.Center,
        ) { page ->
            WorkflowBox(
                modifier = Modifier.padding(horizontal = size4),
                workflowUIModel = activeWorkflows[page],
                onStartWorkflow = onStartWorkflow,
                onEndWorkflow = onEndWorkflow,
                onActionClick = onActionClick,
                onOfferClick = onOfferClick,
                onOpenChatClick = onOpenChatClick
            )
        }
        // The dot count comes from the list, not from pagerState, so both must agree for the
        // highlighted dot to match the visible card.
        PageIndicator(listSize = activeWorkflows.size, pagerState = pagerState)
    }
}

/**
 * Draws listSize dots, and redraws as pagerState.currentPage changes because it reads that state
 * during composition.
 */
@Composable
private fun PageIndicator(
    listSize: Int,
    pagerState: PagerState
) {
    // The fixed size40 height and size16 top padding keep the indicator's space even when listSize
    // is 0 and no dots are drawn.
    Row(
        modifier = Modifier
            .padding(top = size16)
            .height(size40)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // With three workflows and currentPage 1, the middle dot gets primary and the two outer
        // dots get surface.
        repeat(listSize) { iteration ->
            val color = if (pagerState.currentPage == iteration) {
                Colors.colorScheme.primary
            } else {
                Colors.colorScheme.surface
            }
            // Padding comes before background, so the size4 gap on each side stays uncoloured and
            // only the size8 circle is filled.
            Box(
                modifier = Modifier
                    .padding(horizontal = size4)
                    .background(color, CircleShape)
                    .size(size8)
            )
        }
    }
}

@Composable
@Preview
private fun OnActiveWorkflowPager() {
    // The pageCount lambda returns the list length, which keeps page indices within the list.
    val pagerState = rememberPagerState(pageCount = { 1 })
    val list = listOf(WorkflowUIModel.demo1)

    ActiveWorkflowsPager(
        pagerState = pagerState,
        activeWorkflows = list,
        onStartWorkflow = {},
        onEndWorkflow = {},
        onActionClick = { _, _ -> },
        onOfferClick = {},
        onOpenChatClick = {}
    )
}

@Composable
@Preview
private fun ThreeActiveWorkflowPager() {
    // Three pages match the three list entries, which gives three dots.
    val pagerState = rememberPagerState(pageCount = { 3 })
    val list = listOf(WorkflowUIModel.demo1, WorkflowUIModel.demo1, WorkflowUIModel.demo1)

    ActiveWorkflowsPager(
        pagerState = pagerState,
        activeWorkflows = list,
        onStartWorkflow = {},
        onEndWorkflow = {},
        onActionClick = { _, _ -> },
        onOfferClick = {},
        onOpenChatClick = {}
    )
}
