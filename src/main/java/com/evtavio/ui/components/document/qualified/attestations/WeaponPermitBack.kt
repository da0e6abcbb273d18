/*
 * Draws the back image of a permit card at the full available width and derives its height from
 * the measured width. Two remembered integer states hold the pixel width and height. The
 * onSizeChanged callback writes them after layout. The height modifier reads the height state and
 * converts it to dp through the current density, so the box takes its final height on a later
 * pass. The image is added only once a nonzero width has been recorded.
 */
package com.evtavio.ui.components.document.qualified.attestations

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R

@Composable
fun WeaponPermitBack() {
    val density = LocalDensity.current

    val width = remember { mutableIntStateOf(0) }
    val height = remember { mutableIntStateOf(0) }

    val modifier = Modifier
        .fillMaxWidth()
        .onSizeChanged {
                size ->
            width.intValue = size.width
            // Height is derived from the measured width to keep the card's proportions
            val aspectRatio = 1.6293279f
            // For example, a width of 400px gives 400 × 1.6293279 = 651.73, which toInt truncates
            // to 651px.
            height.intValue = (size.width * aspectRatio).toInt()
        }
        .height(with(density) { height.intValue.toDp() })

    Box(
        modifier = modifier
    ) {
        // On the first pass the width is still 0, so the box stays empty at zero height.
        if (width.intValue > 0) {
            Image(
                painter = painterResource(id = R.drawable.weapon_permit_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DrivingLicenseCardFrontContentPreview() {
    WeaponPermitBack()
}
