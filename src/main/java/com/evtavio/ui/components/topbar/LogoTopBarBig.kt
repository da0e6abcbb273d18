/*
 * Draws a full-width, size80-high black band with rounded bottom corners, and centres the
 * horizontal logo over it. It can also show a back button at the start edge. A Canvas that fills
 * the Box paints the band, so the shape follows whatever width and height the Box gets. The logo
 * and the button both apply statusBarsPadding, which moves them down by the status bar inset. Two
 * previews render the bar with and without the back button.
 */
package com.evtavio.ui.components.topbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.designsystem.size10
import com.evtavio.ui.designsystem.size12
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size80
import com.evtavio.ui.designsystem.size86
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20

@Composable
fun LogoTopBarBig(
    modifier: Modifier = Modifier,
    showBackButton: Boolean = false,
    onBackClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .height(size80)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height * 1.0f
            // The corner radius is capped at 120px and at half of the smaller side, so the two
            // bottom curves can never overlap. For example, with w = 1080 and h = 200 it becomes
            // min(120, min(100, 540)) = 100.
            val radius = minOf(120f, minOf(h / 2f, w / 2f))
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(w, 0f)
                lineTo(w, h - radius)
                // The control point sits on the corner (w, h), so the quadratic curve bends from
                // the right edge into the bottom edge, giving an approximately rounded corner of
                // the chosen radius.
                quadraticBezierTo(w, h, w - radius, h)
                lineTo(radius, h)
                // This mirrors the right corner: the curve goes from the bottom edge up into the
                // left edge, and close() then returns along that edge to the origin.
                quadraticBezierTo(0f, h, 0f, h - radius)
                close()
            }
            drawPath(path = path, color = Color(0xFF000000))
        }
        Image(
            painter = painterResource(R.drawable.horizontal_logo),
            contentDescription = "Logo",
            modifier = Modifier
                .height(size86)
                .padding(bottom = size10)
                .statusBarsPadding(),
            contentScale = ContentScale.FillHeight
        )
        // The button is aligned to CenterStart and offset by size12, so it sits at the left end of
        // the band, vertically centred, while the logo stays in the middle.
        if (showBackButton) {
            IconButton(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = size12)
                    .statusBarsPadding()
                    .size(size40),
                icon = Icons.Filled.ArrowBackIosNew,
                contentDescription = "Back",
                onClick = onBackClick
            )
        }
    }
}

@Preview
@Composable
private fun LogoTopBarPreview() {
    LogoTopBarBig()
}


/**
 * The outer padding is given through the modifier parameter, so it applies to the Box before the
 * height and width constraints that LogoTopBarBig adds.
 */
@Preview
@Composable
private fun LogoTopBarBackButtonPreview() {
    val paddingModifier = Modifier.padding(horizontal = size20, vertical = size16)
    LogoTopBarBig(
        modifier = paddingModifier,
        showBackButton = true,
        onBackClick = {}
    )
}
