package com.evtavio.ui.designsystem

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.evtavio.ui.R

val fontFamily = FontFamily(
    Font(R.font.sf_pro_display_light, FontWeight.Light),
    Font(R.font.sf_pro_display_regular, FontWeight.Normal),
    Font(R.font.sf_pro_display_medium, FontWeight.Medium),
    Font(R.font.sf_pro_display_semibold, FontWeight.SemiBold),
    Font(R.font.sf_pro_display_bold, FontWeight.Bold),
)

/** Text styles the screens use besides MaterialTheme.typography. */
object Typography {
    val body = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.Normal, fontSize = text14)
}

/** A line of text in the label-large style. */
@androidx.compose.runtime.Composable
fun LabelLarge(
    text: String,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    textColor: androidx.compose.ui.graphics.Color = Colors.colorScheme.textPrimary,
) = androidx.compose.material3.Text(
    text = text,
    modifier = modifier,
    color = textColor,
    style = androidx.compose.material3.MaterialTheme.typography.labelLarge,
)
