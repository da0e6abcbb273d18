/*
 * Draws a horizontal step indicator: a row of stepsNumber circles joined by thin connector lines,
 * where steps up to currentStep are shown in the orange accent and later ones in the surface grey.
 * The circles have a fixed size, while the connectors take weights and share whatever width the
 * row has left, so callers should give the row a bounded width, as the previews do with
 * fillMaxWidth.
 */
package com.evtavio.ui.components.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size2
import com.evtavio.ui.designsystem.size24

@Composable
fun FlowProgressBar(
    modifier: Modifier = Modifier,
    stepsNumber: Int,
    currentStep: Int,
) {
    val orange = Colors.colorScheme.appOrange
    val grey = Colors.colorScheme.surface

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Steps are counted from 1, so a stepsNumber of zero or less draws nothing, and a
        // currentStep of zero leaves every circle unfilled.
        for (i in 1..stepsNumber) {
            // The fill depends on progress, but the border is always orange, so steps not yet
            // reached show as orange rings on grey.
            Box(
                modifier = Modifier
                    .size(size24)
                    .background(
                        color = if (i <= currentStep) orange else grey,
                        shape = CircleShape
                    )
                    .border(
                        width = size2,
                        color = orange,
                        shape = CircleShape
                    )
            )

            if (i < stepsNumber) {
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .height(size2)
                        .background(if (i < currentStep) orange else grey)
                )
            }
        }
    }
}

//region Previews

@Composable
@Preview
private fun StepsPreview1() = PreviewTheme(
    content = { paddings ->
        FlowProgressBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddings),
            stepsNumber = 3,
            currentStep = 2,
        )
    }
)

@Composable
@Preview
private fun StepsPreview2() = PreviewTheme(
    content = { paddings ->
        FlowProgressBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddings),
            stepsNumber = 5,
            currentStep = 3,
        )
    }
)

/**
 * With 8 steps and currentStep 6, six circles and five connectors are orange.
 */
@Composable
@Preview
private fun StepsPreview3() = PreviewTheme(
    content = { paddings ->
        FlowProgressBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddings),
            stepsNumber = 8,
            currentStep = 6,
        )
    }
)

//endregion
