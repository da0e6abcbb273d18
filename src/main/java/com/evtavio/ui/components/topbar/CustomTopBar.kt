package com.evtavio.ui.components.topbar

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size64

/**
 * This component uses 3 content slots(start, center and end).
 * Start content is placed at the start of the row; Center content is placed at center,
 * and end content is placed in the end of the row. The items are stacked in a [Box], so
 * very very long text and other textual content in the middle may overlap
 * with start and end content. Therefore, textual content is discouraged in the center.
 *
 * @param modifier is applied to a [Box] wrapping this component.
 * @param startContent is the core contents provided to this component located on the start;
 * it's position starts from the start of the row, and is centered vertically.
 * @param centerContent is the core contents provided to this component located in the middle;
 * it is centered horizontally and vertically, with a horizontal padding of [size64].
 * @param endContent is the core contents provided to this component located on the end;
 * it's position starts from the end of the row, and is centered vertically.
 */

@Composable
fun CustomTopBar(
    modifier: Modifier = Modifier,
    startContent: @Composable (() -> Unit)? = null,
    centerContent: @Composable (() -> Unit)? = null,
    endContent: @Composable (() -> Unit)? = null,
) {
    // Box sizes to its tallest child, so the bar's height comes from whichever slot is tallest,
    // and the other slots are centred vertically against it.
    Box(modifier = modifier.fillMaxWidth()) {
        // A null slot emits no wrapper Box at all, so the other slots keep their alignment.
        startContent?.let {
            Box(modifier = Modifier.align(Alignment.CenterStart)) {
                startContent()
            }
        }
        centerContent?.let {
            // The padding is applied after align and limits center to the full width minus size64
            // on each side. It only keeps clear of start and end content that fits within size64.
            Box(modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = size64)) {
                centerContent()
            }
        }
        // Box draws children in order, so when slots overlap, end draws over center and center
        // draws over start.
        endContent?.let {
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                endContent()
            }
        }
    }
}

@Preview(
    name = "Start",
    group = "CustomTopBar",
    backgroundColor = 0x000000,
    showBackground = true
)
@Preview(
    name = "Start",
    group = "CustomTopBar",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    backgroundColor = 0xFFFFFF,
    showBackground = true
)
@Composable
private fun CustomTopBarStartPreview() {
    PreviewTheme {
        CustomTopBar(
            startContent = {
                // start
            }
        )
    }
}

@Preview(
    name = "Start- Center",
    group = "CustomTopBar",
    backgroundColor = 0x000000,
    showBackground = true
)
@Preview(
    name = "Start- Center",
    group = "CustomTopBar",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    backgroundColor = 0xFFFFFF,
    showBackground = true
)
@Composable
private fun CustomTopBarStartCenterPreview() {
    PreviewTheme {
        CustomTopBar(
            startContent = {
                // start
            },
            centerContent = {
                // center
            }
        )
    }
}

@Preview(
    name = "Center- End",
    group = "CustomTopBar",
    backgroundColor = 0x000000,
    showBackground = true
)
@Preview(
    name = "Center- End",
    group = "CustomTopBar",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    backgroundColor = 0xFFFFFF,
    showBackground = true
)
@Composable
private fun CustomTopBarCenterEndPreview() {
    PreviewTheme {
        CustomTopBar(
            centerContent = {
                // center
            },
            endContent = {
                // end
            }
        )
    }
}

@Preview(
    name = "Start- Center- End",
    group = "CustomTopBar",
    backgroundColor = 0x000000,
    showBackground = true
)
@Preview(
    name = "Start- Center- End",
    group = "CustomTopBar",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    backgroundColor = 0xFFFFFF,
    showBackground = true
)
@Composable
private fun CustomTopBarStartCenterEndPreview() {
    PreviewTheme {
        CustomTopBar(
            startContent = {
                // start
            },
            centerContent = {
                // center
            },
            endContent = {
                // end
            }
        )
    }
}
