/*
 * Builds fixed sample top bars by plugging small composable lambdas into the start, center and end
 * slots of CustomTopBar. Each bar pads itself horizontally by size16. The building blocks are
 * text-style "Done" buttons with no-op clicks, bold "Terms of use" titles, an empty slot, a back
 * icon button and a one-line long title. The four bar lambdas differ only in which slots they
 * fill: start only, start and center, blank start with center and end, and all three. Each value
 * is a JvmField created once with the object, so every caller reads the same lambda instance.
 */
package com.evtavio.ui.components.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.evtavio.ui.components.buttons.ButtonStyle
import com.evtavio.ui.components.buttons.IconButton
import com.evtavio.ui.components.buttons.PrimaryButton
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size32

// Shared composable content for the CustomTopBar previews.
@Suppress("TopLevelPropertyNaming")
internal object ComposableSingletonsCustomTopBar {
    /**
     * wrapContentWidth measures the button at its own text width instead of filling the slot, and
     * the empty onClick makes a tap do nothing.
     */
    @JvmField
    val singleDoneButton: @Composable () -> Unit = {
        PrimaryButton(
            modifier = Modifier.wrapContentWidth(),
            onClick = {},
            text = "Done",
            buttonStyle = ButtonStyle.Text(),
        )
    }

    /**
     * Only startContent is passed, so the center and end slots take whatever defaults CustomTopBar
     * declares.
     */
    @JvmField
    val topBarWithButton: @Composable () -> Unit = {
        CustomTopBar(
            modifier = Modifier.padding(horizontal = size16),
            startContent = singleDoneButton,
        )
    }

    /**
     * Same button as singleDoneButton, kept as its own lambda so this bar does not share an
     * instance with the first one.
     */
    @JvmField
    val titledDoneButton: @Composable () -> Unit = {
        PrimaryButton(
            modifier = Modifier.wrapContentWidth(),
            onClick = {},
            text = "Done",
            buttonStyle = ButtonStyle.Text(),
        )
    }

    @JvmField
    val termsTitle: @Composable () -> Unit = {
        Text(
            text = "Terms of use",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Fills the start and center slots, leaving the end slot to CustomTopBar's default.
     */
    @JvmField
    val topBarWithButtonAndTitle: @Composable () -> Unit = {
        CustomTopBar(
            modifier = Modifier.padding(horizontal = size16),
            startContent = titledDoneButton,
            centerContent = termsTitle,
        )
    }

    /**
     * The empty body emits no UI, so the start slot is occupied but shows nothing.
     */
    @JvmField
    val emptyContent: @Composable () -> Unit = {
    }

    /**
     * maxLines = 1 with TextOverflow.Ellipsis cuts the repeated title short with an ellipsis when
     * it cannot fit beside the other slots, rather than wrapping onto a second line.
     */
    @JvmField
    val longTitle: @Composable () -> Unit = {
        Text(
            text = "Long title of the screen Long title of the screen",
            style = MaterialTheme.typography.titleMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Bold,
            modifier = Modifier,
        )
    }

    @JvmField
    val longTitleDoneButton: @Composable () -> Unit = {
        PrimaryButton(
            modifier = Modifier.wrapContentWidth(),
            onClick = {},
            text = "Done",
            buttonStyle = ButtonStyle.Text(),
        )
    }

    /**
     * A blank start plus an end button squeezes the center title, so this bar is where the
     * ellipsis shows.
     */
    @JvmField
    val topBarWithLongTitle: @Composable () -> Unit = {
        CustomTopBar(
            modifier = Modifier.padding(horizontal = size16),
            startContent = emptyContent,
            centerContent = longTitle,
            endContent = longTitleDoneButton,
        )
    }

    /**
     * size32 fixes the icon button to a square, and "Back" is the label accessibility services
     * announce for it.
     */
    @JvmField
    val backButton: @Composable () -> Unit = {
        IconButton(
            modifier = Modifier.size(size32),
            icon = Icons.Default.ArrowBackIosNew,
            contentDescription = "Back",
            onClick = {},
        )
    }

    @JvmField
    val fullTermsTitle: @Composable () -> Unit = {
        Text(
            text = "Terms of use",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
    }

    @JvmField
    val fullDoneButton: @Composable () -> Unit = {
        PrimaryButton(
            modifier = Modifier.wrapContentWidth(),
            onClick = {},
            text = "Done",
            buttonStyle = ButtonStyle.Text(),
        )
    }

    /**
     * Every slot is filled here: back icon at the start, title in the center and Done at the end.
     */
    @JvmField
    val fullTopBar: @Composable () -> Unit = {
        CustomTopBar(
            modifier = Modifier.padding(horizontal = size16),
            startContent = backButton,
            centerContent = fullTermsTitle,
            endContent = fullDoneButton,
        )
    }
}
