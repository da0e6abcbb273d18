/*
 * Draws a list of ID models as a vertical stack of overlapping cards, with optional content placed
 * under the stack. Each model becomes a BankCardBox or an IDBox depending on isBankCard. Every
 * card sits in its own padded Box inside one shared Box, so cards later in the list are drawn over
 * earlier ones. Shared-element transition modifiers keyed by model.id are added only when both
 * scopes are passed in.
 */
package com.evtavio.ui.components.document.id

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtavio.common.model.IDUIModel
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.utils.applyIf

/**
 * overlapOffset is read as dp, so with the default of 64 and three models the cards start at 0, 64
 * and 128 dp from the top of the stack. onIDClick is handed to every card as given, including
 * null.
 */
@Composable
fun IDsStackBox(
    modifier: Modifier = Modifier,
    list: List<IDUIModel>,
    overlapOffset: Int = DEFAULT_OVERLAP_OFFSET_DP,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    bottomContent: @Composable (() -> Unit)? = null,
    onIDClick: ((IDUIModel) -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This Box places all its children at the same origin, so only the top padding separates
        // the cards, and the last card in the list ends up on top.
        Box {
            list.forEachIndexed { index, model ->
                // Each card is pushed down by its index times the offset, so the cards overlap as a stack.
                Box(
                    modifier = Modifier.padding(top = (index * overlapOffset).dp)
                ) {
                    // Bank cards go to BankCardBox, and every other model goes to IDBox with isPin
                    // set to true.
                    if (model.isBankCard) {
                        BankCardBox(
                            modifier = Modifier.applyIf(
                                sharedTransitionScope != null && animatedVisibilityScope != null
                            ) {
                                // The null check is repeated here so both scopes smart-cast to
                                // non-null inside the lambda. The else branch returns the receiver
                                // unchanged.
                                if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                                    with(sharedTransitionScope) {
                                        sharedElement(
                                            rememberSharedContentState(model.id),
                                            animatedVisibilityScope,
                                        )
                                    }
                                } else {
                                    this
                                }
                            },
                            idUiModel = model,
                            onIdClick = onIDClick,
                        )
                    } else {
                        IDBox(
                            modifier = Modifier.applyIf(
                                sharedTransitionScope != null && animatedVisibilityScope != null
                            ) {
                                if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                                    with(sharedTransitionScope) {
                                        sharedElement(
                                            rememberSharedContentState(model.id),
                                            animatedVisibilityScope,
                                        )
                                    }
                                } else {
                                    this
                                }
                            },
                            idUiModel = model,
                            onIdClick = onIDClick,
                            isPin = true
                        )
                    }
                }
            }
        }
        // The bottom content is the Column's second child, so it is laid out below the whole stack
        // and padded by size16 above and below.
        if(bottomContent != null) {
            Box(
                modifier = Modifier.padding(vertical = size16, horizontal = 0.dp)
            ) {
                bottomContent()
            }
        }
    }
}

/**
 * The stack uses this default overlap step, in dp, when the caller gives no offset.
 */
private const val DEFAULT_OVERLAP_OFFSET_DP = 64

@Preview
@Composable
private fun DocumentsStackBoxEmptyPreview() {
    // With an empty list, the inner Box has no children and no bottom content is shown.
    PreviewTheme {
        IDsStackBox(
            list = emptyList()
        )
    }
}

@Preview
@Composable
private fun DocumentsStackBox1Preview() {
    PreviewTheme {
        IDsStackBox(
            list = listOf(
                IDUIModel.demoID3
            )
        )
    }
}

@Preview
@Composable
private fun DocumentsStackBox2Preview() {
    PreviewTheme {
        IDsStackBox(
            list = listOf(
                IDUIModel.demoID3,
                IDUIModel.demoID1,
            )
        )
    }
}

@Preview
@Composable
private fun DocumentsStackBox3Preview() {
    PreviewTheme {
        IDsStackBox(
            list = listOf(
                IDUIModel.demoID3,
                IDUIModel.demoID1,
                IDUIModel.demoID2,
            )
        )
    }
}
