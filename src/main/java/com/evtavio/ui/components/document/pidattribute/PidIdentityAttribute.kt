/*
 * Shows a title above a value in a top-aligned column, sizing both texts by the device's screen
 * width through scaledFontSize. The style enum changes only the spacing below the value. The
 * colors, weight and text style passed in mostly shape the value, while the title keeps a fixed
 * body style and normal weight.
 */
package com.evtavio.ui.components.document.pidattribute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.evtavio.ui.designsystem.Colors
import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size340
import com.evtavio.ui.designsystem.size400
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.designsystem.text10
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.designsystem.text8
import com.evtavio.ui.utils.padding

@Composable
fun PidIdentityAttribute(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    pidIdentityAttributeStyle: PidIdentityAttributeStyle = PidIdentityAttributeStyle.NORMAL,
    textColor: Color = Colors.colorScheme.onPrimary,
    titleColor: Color = Colors.colorScheme.onPrimary,
    fontWeight: FontWeight = FontWeight.Normal,
    fontStyle: TextStyle = MaterialTheme.typography.titleLarge,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title takes only titleColor from the caller and ignores the fontWeight and fontStyle
        // parameters.
        Text(
            text = title,
            modifier = Modifier.wrapContentSize(),
            color = titleColor,
            fontSize = scaledFontSize(
                text8,
                text10,
                text14
            ),
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The when covers every enum constant, so a new style constant needs its own branch here
        // before this compiles.
        val padding = when (pidIdentityAttributeStyle) {
            PidIdentityAttributeStyle.NORMAL -> size8
            PidIdentityAttributeStyle.SMALL -> sizeDefault
        }
        // The copy overrides color, size and weight, so from the passed fontStyle only its other
        // properties, such as family or line height, take effect.
        Text(
            text = description, modifier = Modifier
                .wrapContentSize()
                .padding(bottom = padding),
            style = fontStyle.copy(
                color = textColor,
                fontSize = scaledFontSize(
                    text8,
                    text10,
                    text14
                ),
                fontWeight = fontWeight
            )
        )
    }
}

// Picks the font size by screen width: small below 340dp, medium below 400dp, large otherwise.
@Composable
fun scaledFontSize(small: TextUnit, medium: TextUnit, large: TextUnit): TextUnit {
    var currentSize = small
    val configuration = LocalConfiguration.current
    // screenWidthDp is a plain Int of dp, so it is wrapped as Dp to compare against the
    // design-system sizes.
    val screenWidth = configuration.screenWidthDp.dp
    // Example: a width below size340 keeps small, a width at or above size340 but below size400
    // gives medium, and a width exactly equal to size400 already gives large.
    if (screenWidth >= size340) {
        if (screenWidth < size400) {
            currentSize = medium
        } else {
            currentSize = large
        }
    }
    return currentSize
}

@Composable
@Preview(showBackground = true)
@Suppress("LongMethod")
private fun IdentityAttributePreview() = PreviewTheme {
    PidIdentityAttribute(title = "Title", description = "Description")
}
