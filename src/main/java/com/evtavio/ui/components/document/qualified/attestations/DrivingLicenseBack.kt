/*
 * Draws the back of a driving license as card artwork with text laid over it for each category.
 * The outer Box fills the available width and measures itself in onSizeChanged. It stores that
 * width and a derived height in two int states, then sets its own height from the stored value. So
 * the first pass has zero height, and the content appears only after measurement triggers
 * recomposition. Overlay positions are given in the artwork's native 804 x 519 pixel space and
 * passed to PidDetailsTextBox together with the measured container size, and each recognised
 * category gets one row of three cells: a mark, the issue date and the expiry date.
 */
package com.evtavio.ui.components.document.qualified.attestations

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.evtavio.ui.R
import com.evtavio.ui.components.document.pidattribute.PidDetailsTextBox

@Composable
fun DrivingLicenseBack(modifier: Modifier = Modifier, uiModel: DrivingLicenseUIModel) {
    val density = LocalDensity.current
    // Both start at zero, and a zero width serves as the "not yet measured" signal checked below.
    val imageWidth = remember { mutableIntStateOf(0) }
    val imageHeight = remember { mutableIntStateOf(0) }

    // Height-to-width ratio of the card artwork (519 x 804 px)
    val scale = 519f / 804f

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged {
                imageWidth.intValue = it.width
                // Height follows width by the fixed ratio: a 1080 px wide box gives 1080 × 0.6455…
                // ≈ 697.2, which is truncated to 697 px.
                imageHeight.intValue = (it.width * scale).toInt()
            }
            .height(with(density) { imageHeight.intValue.toDp() }),
        contentAlignment = Alignment.TopStart
    ) {
        // Nothing is drawn until a real width is known, so no overlay is positioned against a
        // zero-sized container.
        if (imageWidth.intValue > 0) {
            val painter = painterResource(R.drawable.driving_license_back)

            // Top edges of each category's row, in native artwork pixels; the rows are mostly 30
            // px apart, matching cellHeight.
            val yPositions = mapOf(
                "A" to 40f,
                "B" to 70f,
                "B1" to 100f,
                "BE" to 130f,
                "C" to 160f,
                "C1" to 190f,
                "CE" to 222f,
                "D" to 252f,
                "D1" to 282f,
            )

            // Columns in native pixels: the mark cell spans 522 to 602, the issue date 600 to 700
            // and the expiry date 700 to 804, the last one ending at the artwork's right edge.
            val xPosition = 522f
            val cellHeight = 30f
            val imageNativeWidth = 804f
            val imageNativeHeight = 519f

            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillWidth
            )

            // Rows are drawn in the order the categories appear, and a repeated category draws the
            // same row again in the same place.
            uiModel.categories.forEach { category ->
                val y = yPositions[category]
                // Categories with no entry in the map are skipped without any output.
                if (y != null) {
                    PidDetailsTextBox(
                        startX = xPosition,
                        startY = y,
                        width = 80f,
                        height = cellHeight,
                        containerWidthPx = imageWidth.intValue,
                        containerHeightPx = imageHeight.intValue,
                        imageWidthPx = imageNativeWidth,
                        imageHeightPx = imageNativeHeight,
                        density = density,
                        contentAlignment = Alignment.Center,
                        text = "X",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The same issue date is repeated on every row that is shown.
                    PidDetailsTextBox(
                        startX = 600f,
                        startY = y,
                        width = 100f,
                        height = cellHeight,
                        containerWidthPx = imageWidth.intValue,
                        containerHeightPx = imageHeight.intValue,
                        imageWidthPx = imageNativeWidth,
                        imageHeightPx = imageNativeHeight,
                        density = density,
                        contentAlignment = Alignment.Center,
                        text = uiModel.issueDate,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis
                    )
                    // This cell is start-aligned, unlike the two centred cells before it.
                    PidDetailsTextBox(
                        startX = 700f,
                        startY = y,
                        width = 104f,
                        height = cellHeight,
                        containerWidthPx = imageWidth.intValue,
                        containerHeightPx = imageHeight.intValue,
                        imageWidthPx = imageNativeWidth,
                        imageHeightPx = imageNativeHeight,
                        density = density,
                        contentAlignment = Alignment.CenterStart,
                        text = uiModel.expiryDate,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun DrivingLicenseCardFrontContentPreview() {
    // Renders the back using the model's demo data.
    DrivingLicenseBack(uiModel = DrivingLicenseUIModel.demoLicense)
}
