/*
 * Draws the portrait back side of a driving licence: a full-width background image with each
 * listed category's X mark, issue date and expiry date laid over it as text boxes rotated 90
 * degrees. The box measures its own width, works out its height from a fixed aspect ratio, and
 * keeps both in state. Setting that state recomposes the box at the new height. The overlays are
 * drawn only after the width is known, and their positions are given in the back image's 519 by
 * 804 coordinate space.
 */
package com.evtavio.ui.components.document.qualified.attestations

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
fun DrivingLicenseBackVertical(uiModel: DrivingLicenseUIModel) {
    // Used to turn the pixel height into dp for the height modifier. The same density is passed to
    // every text box.
    val density = LocalDensity.current
    // Height divided by width for the back image: 519 × 1.549133 ≈ 804, so the container keeps the
    // image's 519:804 proportions.
    val defaultAspectRatio = 1.549133f
    // Both values start at 0, so the first frame is an empty box of zero height. remember keeps
    // the measured values across recompositions.
    var widthPx by remember { mutableIntStateOf(0) }
    var heightPx by remember { mutableIntStateOf(0) }

    // onSizeChanged only uses the width, which comes from fillMaxWidth, to work out the height.
    // The new height changes the box's size and fires onSizeChanged again, but the same width
    // gives the same height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size ->
                widthPx = size.width
                // toInt truncates, so a width of 1000 px gives 1549.133, which becomes a height of
                // 1549 px.
                heightPx = (size.width * defaultAspectRatio).toInt()
            }
            .height(with(density) { heightPx.toDp() })
    ) {
        // Skips the image and overlays until a real width has been measured. Otherwise the text
        // boxes would get a 0 by 0 container.
        if (widthPx > 0) {

            // matchParentSize covers the measured box. Because the box height already follows the
            // image ratio, FillWidth scaling fills the box with no empty bands.
            Image(
                painter = painterResource(id = R.drawable.driving_license_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillWidth
            )

            // Horizontal offset of each category row on the original back image
            val topPositions = mapOf(
                "A" to 480f, "B" to 450f, "B1" to 420f,
                "BE" to 390f, "C" to 360f, "C1" to 330f,
                "CE" to 300f, "D" to 270f, "D1" to 240f
            )

            // Each known category gets its own row of X, issue date and expiry date at that
            // category's fixed horizontal offset. Codes missing from topPositions draw nothing. A
            // repeated code draws the same row again on top of itself, and list order does not
            // change placement.
            uiModel.categories.forEach { code ->
                topPositions[code]?.let { top ->
                    // X field
                    PidDetailsTextBox(
                        startY = 522f,
                        startX = top,
                        rotation = 90f,
                        width = 80f,
                        height = 30f,
                        density = density,
                        containerWidthPx = widthPx,
                        containerHeightPx = heightPx,
                        imageWidthPx = 519f,
                        imageHeightPx = 804f,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        contentAlignment = Alignment.Center,
                        text = "X"
                    )
                    // Issue
                    PidDetailsTextBox(
                        startY = 600f,
                        startX = top,
                        rotation = 90f,
                        width = 100f,
                        height = 30f,
                        density = density,
                        containerWidthPx = widthPx,
                        containerHeightPx = heightPx,
                        imageWidthPx = 519f,
                        imageHeightPx = 804f,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        contentAlignment = Alignment.Center,
                        text = uiModel.issueDate
                    )
                    // Expiry Date
                    PidDetailsTextBox(
                        startY = 700f,
                        startX = top,
                        rotation = 90f,
                        width = 104f,
                        height = 30f,
                        density = density,
                        containerWidthPx = widthPx,
                        containerHeightPx = heightPx,
                        imageWidthPx = 519f,
                        imageHeightPx = 804f,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        contentAlignment = Alignment.Center,
                        text = uiModel.expiryDate
                    )

                }
            }

        }
    }

}

/**
 * Renders the composable with the demo licence data for the design-time preview.
 */
@Preview(showBackground = true)
@Composable
private fun DrivingLicenseCardFrontContentPreview() {
    DrivingLicenseBackVertical(uiModel = DrivingLicenseUIModel.demoLicense)
}
