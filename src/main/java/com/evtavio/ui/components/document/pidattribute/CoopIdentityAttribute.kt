/*
 * Lays out one attribute as a row, with the title text first, 16 units of end padding after it,
 * then the description, both centred vertically and in black. The PidIdentityAttributeStyle
 * argument, SMALL by default, sets both font sizes and the description's top padding. NORMAL picks
 * text11, text17 and size8, where SMALL picks text13, text14 and sizeDefault. A private preview
 * shows the default style inside PreviewTheme.
 */
package com.evtavio.ui.components.document.pidattribute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.evtavio.ui.designsystem.PreviewTheme
import com.evtavio.ui.designsystem.size16
import com.evtavio.ui.designsystem.size8
import com.evtavio.ui.designsystem.sizeDefault
import com.evtavio.ui.designsystem.text11
import com.evtavio.ui.designsystem.text13
import com.evtavio.ui.designsystem.text14
import com.evtavio.ui.designsystem.text17

@Composable
fun CoopIdentityAttribute(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    pidIdentityAttributeStyle: PidIdentityAttributeStyle = PidIdentityAttributeStyle.SMALL,
) {
    // The caller's modifier applies only to the Row, while each Text builds its own padding
    // modifier from scratch.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The explicit fontSize, fontWeight and color take precedence over titleSmall, whose
        // remaining settings still apply.
        Text(
            modifier = Modifier.padding(end = size16),
            text = title,
            fontSize = when (pidIdentityAttributeStyle) {
                PidIdentityAttributeStyle.NORMAL -> text11
                PidIdentityAttributeStyle.SMALL -> text13
            },
            fontWeight = FontWeight.Normal,
            color = Color.Black,
            style = MaterialTheme.typography.titleSmall,
        )
        // The top padding differs per style, so the two texts can sit at different heights in the
        // centred row.
        Text(
            modifier = Modifier.padding(top = when (pidIdentityAttributeStyle) {
                PidIdentityAttributeStyle.NORMAL -> size8
                PidIdentityAttributeStyle.SMALL -> sizeDefault
            }),
            text = description,
            fontSize = when (pidIdentityAttributeStyle) {
                PidIdentityAttributeStyle.NORMAL -> text17
                PidIdentityAttributeStyle.SMALL -> text14
            },
            color = Color.Black,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Uses default arguments only, so this preview never shows the NORMAL style.
 */
@Preview
@Composable
private fun IdentityAttributePreview() {
    PreviewTheme(
        content =  {
            CoopIdentityAttribute(
                title = "Title",
                description = "Description"
            )
        }
    )
}
