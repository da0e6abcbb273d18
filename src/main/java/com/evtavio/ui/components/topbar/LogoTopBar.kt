package com.evtavio.ui.components.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.R
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size20
import com.evtavio.ui.designsystem.size40
import com.evtavio.ui.designsystem.size44

/**
 * A simple top app bar that displays the application logo. Optionally shows a back button on the left side.
 *
 * @param modifier Optional modifier for this component.
 * @param showBackButton Whether to show the back button.
 * @param onBackClick Callback invoked when the back button is clicked.
 */
@Composable
fun LogoTopBar(
    modifier: Modifier = Modifier,
    showBackButton: Boolean = false,
    onBackClick: () -> Unit = {},
) {
    // fillMaxWidth lets the logo center across the full width and lets the back button reach the
    // left edge. The Box takes the height of its tallest child, here the 44 logo over the 40
    // button.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Centered logo
        Image(
            painter = painterResource(R.drawable.horizontal_logo),
            contentDescription = "Logo",
            modifier = Modifier.height(size44),
            contentScale = ContentScale.FillHeight
        )

        // Optional back button on the left
        if (showBackButton) {
            // The button is overlaid in the Box rather than placed in a Row, so showing it never
            // pushes the logo off center.
            IconButton(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(size40),
                icon = Icons.Default.ArrowBackIosNew,
                contentDescription = "Back",
                onClick = onBackClick
            )
        }
    }
}

@Preview
@Composable
private fun LogoTopBarPreview() {
    LogoTopBar()
}

@Preview
@Composable
private fun LogoTopBarBackButtonPreview() {
    // The bar adds no padding of its own, so callers supply it as shown here.
    LogoTopBar(
        modifier = Modifier.padding(horizontal = size20, vertical = size16),
        showBackButton = true,
        onBackClick = {}
    )
}
