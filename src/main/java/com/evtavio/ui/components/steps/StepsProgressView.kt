/*
 * Draws a vertical list of progress steps, one row per step, each showing a status marker and the
 * step title. StepsProgressView walks the list in order and hands each ProgressStep to the private
 * StepView, with vertical padding that depends on the step's position. StepView picks a vector
 * icon from the status, or shows a FadeLoader in place of the icon while the step is in progress,
 * and lays out the title to the right. The three previews use the same four titles: all completed,
 * one in progress, and a final failure.
 */
package com.evtavio.ui.components.steps

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.components.progress.FadeLoader
import com.evtavio.ui.components.progress.FadeLoaderSize
import com.evtavio.ui.components.steps.UIProgressStatus.Companion.isInProgress
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size36
import com.evtavio.ui.designsystem.sizeDefault

/**
 * Rows appear in list order. An empty list yields an empty Column. The caller's modifier keeps its
 * own settings and has fillMaxWidth added after them.
 */
@Composable
fun StepsProgressView(
    modifier: Modifier = Modifier,
    steps: List<ProgressStep>
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // With three steps, index 0 gets top sizeDefault and bottom size16, index 1 gets size16 on
        // both sides, and index 2 gets top size16 and bottom sizeDefault. Neighbouring rows are
        // therefore separated by size16 plus size16. A single step gets sizeDefault on both sides.
        for (index in steps.indices) {
            // First and last steps use the default spacing at the outer edge
            StepView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = if (0 == index) sizeDefault else size16,
                        bottom = if (steps.size - 1 == index) sizeDefault else size16
                    ),
                step = steps[index]
            )
        }


    }

}

/**
 * Lays out one row in this order: a size36 status slot, then the title.
 */
@Composable
private fun StepView(
    modifier: Modifier = Modifier,
    step: ProgressStep
){
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Of the current statuses, only IN_PROGRESS reaches the else branch, and that case draws
        // the loader below rather than this icon. Any status added later would show the
        // not-started icon.
        val icon: ImageVector = when (step.status) {
            UIProgressStatus.NOT_STARTED -> ImageVector.vectorResource(R.drawable.ic_not_started)
            UIProgressStatus.COMPLETED -> ImageVector.vectorResource(R.drawable.ic_success_checkmark)
            UIProgressStatus.FAILED -> ImageVector.vectorResource(R.drawable.ic_failure_simple)
            else -> ImageVector.vectorResource(R.drawable.ic_not_started)
        }

        // The loader gets the same size36 box as the icon, so the title stays at the same
        // horizontal position whatever the status.
        if (step.status.isInProgress()) {
            FadeLoader(
                modifier = Modifier.size(size36),
                size = FadeLoaderSize.Small
            )
        } else {
            // The content description is the same fixed text for every status.
            Image(
                imageVector = icon,
                contentDescription = "Step status",
                modifier = Modifier.size(size36)
            )
        }

        // Weight 1f gives the title all the width left after the icon, and the start padding keeps
        // it off the icon.
        Text(
            text = step.title,
            modifier = Modifier
                .weight(weight = 1f)
                .padding(start = size12),
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Every step is COMPLETED, so every row shows the checkmark icon.
 */
@Preview(showBackground = true)
@Composable
fun StepsProgressAllCompletedViewPreview(){
    StepsProgressView(
        steps = listOf(
            ProgressStep(
                title = "Backing Up Old Wallet",
                status = UIProgressStatus.COMPLETED
            ),
            ProgressStep(
                title = "Encrypting Credentials for Transfer",
                status = UIProgressStatus.COMPLETED
            ),
            ProgressStep(
                title = "Moving Data to New Wallet",
                status = UIProgressStatus.COMPLETED
            ),
            ProgressStep(
                title = "Verifying Integrity of Transfer",
                status = UIProgressStatus.COMPLETED
            )
        )
    )
}

/**
 * The third step is IN_PROGRESS and shows the loader; the last step shows the not-started icon.
 */
@Preview(showBackground = true)
@Composable
fun StepsProgressInProgressViewPreview(){
    StepsProgressView(
        steps = listOf(
            ProgressStep(
                title = "Backing Up Old Wallet",
                status = UIProgressStatus.COMPLETED
            ),
            ProgressStep(
                title = "Encrypting Credentials for Transfer",
                status = UIProgressStatus.COMPLETED
            ),
            ProgressStep(
                title = "Moving Data to New Wallet",
                status = UIProgressStatus.IN_PROGRESS
            ),
            ProgressStep(
                title = "Verifying Integrity of Transfer",
                status = UIProgressStatus.NOT_STARTED
            )
        )
    )
}

/**
 * Only the last step is FAILED, so only the final row shows the failure icon.
 */
@Preview(showBackground = true)
@Composable
fun StepsProgressFailedViewPreview(){
    StepsProgressView(
        steps = listOf(
            ProgressStep(
                title = "Backing Up Old Wallet",
                status = UIProgressStatus.COMPLETED
            ),
            ProgressStep(
                title = "Encrypting Credentials for Transfer",
                status = UIProgressStatus.COMPLETED
            ),
            ProgressStep(
                title = "Moving Data to New Wallet",
                status = UIProgressStatus.COMPLETED
            ),
            ProgressStep(
                title = "Verifying Integrity of Transfer",
                status = UIProgressStatus.FAILED
            )
        )
    )
}
